/*
 * Ties a key and a LicenseRecord to a byte array kept by reference, so later writes to that array
 * show through.
 */
package com.intellij.ide.remote.proxy;

public class KeyedBytes {
  private final long key;
  private final LicenseRecord owner;
  private final byte[] bytes;

  public KeyedBytes(long key, LicenseRecord owner, byte[] bytes) {
    this.key = key;
    this.owner = owner;
    this.bytes = bytes;
  }
}
