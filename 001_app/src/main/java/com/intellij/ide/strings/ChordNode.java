package com.intellij.ide.strings;

/**
 * The key source of the hidden string tables. Its table is hidden, so a key is never computed: asking
 * for one throws IllegalStateException naming the id.
 */
public final class ChordNode {
  private final long first;
  private final long second;

  private ChordNode(long first, long second) {
    this.first = first;
    this.second = second;
  }

  public static ChordNode createLink(long first, long second, Object parent) {
    return new ChordNode(first, second);
  }

  public long step(long id) {
    throw new IllegalStateException("Hidden key table: no key for id " + id);
  }
}
