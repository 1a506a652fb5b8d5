/*
 * Defines an unchecked exception whose four constructors pass any message and cause to
 * RuntimeException.
 */
package com.intellij.ide.remote.proxy;

public class tr extends RuntimeException {
  public tr() {
  }

  public tr(String message) {
    super(message);
  }

  public tr(String message, Throwable cause) {
    super(message, cause);
  }

  public tr(Throwable cause) {
    super(cause);
  }
}
