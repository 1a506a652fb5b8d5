/*
 * An unchecked exception with the four standard RuntimeException constructors. A cause alone
 * supplies the message through its toString.
 */
package com.intellij.ide.remote.proxy;

public class RemoteProtocolException extends RuntimeException {
  public RemoteProtocolException() {
  }

  public RemoteProtocolException(String message) {
    super(message);
  }

  public RemoteProtocolException(String message, Throwable cause) {
    super(message, cause);
  }

  public RemoteProtocolException(Throwable cause) {
    super(cause);
  }
}
