/*
 * An unchecked exception with the four usual constructors: none, message, message and cause, or
 * cause alone.
 */
package com.intellij.ide.remote.proxy;

public class SessionContext extends RuntimeException {
  public SessionContext() {
  }

  public SessionContext(String message) {
    super(message);
  }

  public SessionContext(String message, Throwable cause) {
    super(message, cause);
  }

  public SessionContext(Throwable cause) {
    super(cause);
  }
}
