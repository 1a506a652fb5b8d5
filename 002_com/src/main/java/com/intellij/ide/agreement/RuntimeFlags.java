package com.intellij.ide.agreement;

/** The guard the agreement updater reads: null when the normal path runs. */
final class RuntimeFlags {
  private static volatile String current;

  private RuntimeFlags() {}

  static String current() { return current; }
  static void set(String value) { current = value; }
}
