package com.intellij.ide.codewithme.permissions;

/** The switch the wizard step panels read. */
final class ControlFlags {
  private static volatile int value;

  private ControlFlags() {}

  static int value() { return value; }
  static void setValue(int v) { value = v; }
}
