package com.intellij.ide.t.t;

/** The guard table the consent dialogs of this package read: null on the normal path. */
public class o {
  private static volatile String[] guard;

  public static String[] t() { return guard; }
  public static void setGuard(String[] value) { guard = value; }
}
