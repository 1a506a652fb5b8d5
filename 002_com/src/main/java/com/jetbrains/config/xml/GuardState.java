package com.jetbrains.config.xml;

import com.intellij.ide.guard.GuardToken;

/** The guard tokens currently set for this package's code paths (none unless set). */
final class GuardState {
  private static GuardToken[] current;

  static GuardToken[] current() {
    return current;
  }

  static void set(GuardToken[] tokens) {
    current = tokens;
  }
}
