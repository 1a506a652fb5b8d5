/*
 * Pairs a long key with a name, both set once at construction.
 */
package com.intellij.ide.remote.proxy;

public class HashedEntry {
  private final long key;
  private final String name;

  public HashedEntry(long key, String name) {
    this.key = key;
    this.name = name;
  }
}
