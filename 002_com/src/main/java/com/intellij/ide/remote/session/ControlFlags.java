package com.intellij.ide.remote.session;

/** The check table the hidden code of this package reads (none is filled here). */
final class ControlFlags {
  private static String[] flags;

  private ControlFlags() {
  }

  static String[] get() {
    return flags;
  }
}
