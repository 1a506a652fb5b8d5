/*
 * A LicenseStatus and therefore unchecked, thrown with or without a message.
 */
package com.intellij.ide.remote.proxy;

public class ConnectionException extends LicenseStatus {
  public ConnectionException() {
  }

  public ConnectionException(String message) {
    super(message);
  }
}
