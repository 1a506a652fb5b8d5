package com.intellij.ide.dialogs;

/** The guard table the subscription tips panel reads: null on the normal path. */
final class ControlFlags {
  private static volatile String[] current;

  private ControlFlags() {}

  static String[] current() { return current; }
  static void set(String[] value) { current = value; }
}
