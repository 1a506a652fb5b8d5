/*
 * Extends EntryDescriptor with one int count of remaining days, set once at construction.
 */
package com.intellij.ide.remote.session;

public class CountedEntry extends EntryDescriptor {
  private final int remainingDays;

  public CountedEntry(int remainingDays) {
    this.remainingDays = remainingDays;
  }
}
