/*
 * A licence-server error whose message goes to getMessage. The error code, hint, detail and flag
 * are kept in fields with no accessors.
 */
package com.intellij.ide.remote.proxy;

public class ServerStatusException extends LicenseStatus {
  private final String errorCode;
  private final String hint;
  private final String detail;
  private final boolean flag;

  public ServerStatusException(String message, String errorCode, String hint, String detail, boolean flag) {
    super(message);
    this.errorCode = errorCode;
    this.hint = hint;
    this.detail = detail;
    this.flag = flag;
  }
}
