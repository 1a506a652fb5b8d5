package com.intellij.ide.codewithme.permissions;

import javax.swing.JPanel;

/** A participant view of the wizard (a panel over its model); it also keeps the wizard's mode and state switches. */
public abstract class Constants extends BasePanel<Object> {
  private static volatile int mode;
  private static volatile int state;

  protected Constants(Object model, int keyHigh, int keyLow) { super(model, keyHigh, keyLow); }

  public static int getMode() { return mode; }
  public static void setMode(int value) { mode = value; }
  public static int getState() { return state; }
  public static void setState(int value) { state = value; }
}
