package com.intellij.ide.t.p;

/** A product entry of the provider, and the two switches the provider reads. */
public class Q {
  private static volatile boolean h;
  private static volatile boolean l;

  public static boolean H() { return h; }
  public static boolean L() { return l; }
  public static void set(boolean hValue, boolean lValue) { h = hValue; l = lValue; }
}
