package com.intellij.ide.codewithme.permissions;

import javax.swing.JPanel;

/** A participant view of the wizard; it also keeps the wizard's mode and state switches. */
public class Constants extends JPanel {
  private static volatile int mode;
  private static volatile int state;

  public static int getMode() { return mode; }
  public static void setMode(int value) { mode = value; }
  public static int getState() { return state; }
  public static void setState(int value) { state = value; }
}
