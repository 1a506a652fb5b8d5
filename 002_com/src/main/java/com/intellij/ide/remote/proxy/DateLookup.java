/*
 * Pairs a long key with a lookup id string, both fixed at construction.
 */
package com.intellij.ide.remote.proxy;

public class DateLookup {
  private final long key;
  private final String lookupId;

  public DateLookup(long key, String lookupId) {
    this.key = key;
    this.lookupId = lookupId;
  }
}
