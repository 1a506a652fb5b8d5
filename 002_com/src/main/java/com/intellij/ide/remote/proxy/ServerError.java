/*
 * A LicenseStatus, and so unchecked, built with or without a message.
 */
package com.intellij.ide.remote.proxy;

public class ServerError extends LicenseStatus {
  public ServerError() {
  }

  public ServerError(String message) {
    super(message);
  }
}
