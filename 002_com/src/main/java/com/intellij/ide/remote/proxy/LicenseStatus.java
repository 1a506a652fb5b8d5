package com.intellij.ide.remote.proxy;

public class LicenseStatus extends RuntimeException {
  public LicenseStatus() {
  }

  public LicenseStatus(String message) {
    super(message);
  }

  public LicenseStatus(String message, Throwable cause) {
    super(message, cause);
  }

  public LicenseStatus(Throwable cause) {
    super(cause);
  }
}
