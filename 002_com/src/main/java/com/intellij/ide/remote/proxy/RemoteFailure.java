/*
 * An unchecked exception offering the four usual constructors: none, message, message with cause,
 * or cause.
 */
package com.intellij.ide.remote.proxy;

public class RemoteFailure extends RuntimeException {
  public RemoteFailure() {
  }

  public RemoteFailure(String message) {
    super(message);
  }

  public RemoteFailure(String message, Throwable cause) {
    super(message, cause);
  }

  public RemoteFailure(Throwable cause) {
    super(cause);
  }
}
