package com.intellij.ide.remote.proxy;

/** A failed licence-server exchange: what an error reference holds. */
public class LicenseStatus extends RuntimeException {
  public LicenseStatus() {
  }

  public LicenseStatus(String message) {
    super(message);
  }
}
