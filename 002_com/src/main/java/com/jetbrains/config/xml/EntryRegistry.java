package com.jetbrains.config.xml;

import com.intellij.ide.t.H;

/** The entries registered for {@link Blake2bDigest}'s code paths (none unless set). */
final class EntryRegistry {
  private static H[] entries;

  static H[] entries() {
    return entries;
  }

  static void set(H[] value) {
    entries = value;
  }
}
