package com.intellij.ide.remote.proxy;

/** The check switch the hidden code of this package reads (off unless set). */
final class Checks {
  private static boolean enabled;

  private Checks() {
  }

  static boolean check() {
    return enabled;
  }
}
