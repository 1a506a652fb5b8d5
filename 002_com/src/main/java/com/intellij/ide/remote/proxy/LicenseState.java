/*
 * Pairs a long key with any Object value; nothing here checks the value for null.
 */
package com.intellij.ide.remote.proxy;

public class LicenseState {
  private final long key;
  private final Object value;

  public LicenseState(long key, Object value) {
    this.key = key;
    this.value = value;
  }
}
