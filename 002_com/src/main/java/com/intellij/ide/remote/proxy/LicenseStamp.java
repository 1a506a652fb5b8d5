/*
 * Pairs a long key with a string value, both fixed at construction.
 */
package com.intellij.ide.remote.proxy;

public class LicenseStamp {
  private final long key;
  private final String value;

  public LicenseStamp(long key, String value) {
    this.key = key;
    this.value = value;
  }
}
