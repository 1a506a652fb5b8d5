/*
 * Defines an unchecked exception whose four constructors pass any message and cause to
 * RuntimeException.
 */
package com.intellij.ide.remote.session;

public class T extends RuntimeException {
  public T() {
  }

  public T(String message) {
    super(message);
  }

  public T(String message, Throwable cause) {
    super(message, cause);
  }

  public T(Throwable cause) {
    super(cause);
  }
}
