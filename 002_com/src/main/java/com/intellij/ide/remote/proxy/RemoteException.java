/*
 * An unchecked exception with the four usual constructors: none, message, message and cause, or
 * cause alone.
 */
package com.intellij.ide.remote.proxy;

public class RemoteException extends RuntimeException {
  public RemoteException() {
  }

  public RemoteException(String message) {
    super(message);
  }

  public RemoteException(String message, Throwable cause) {
    super(message, cause);
  }

  public RemoteException(Throwable cause) {
    super(cause);
  }
}
