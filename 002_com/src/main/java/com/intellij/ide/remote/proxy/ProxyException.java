/*
 * An unchecked exception for proxy failures, built with any mix of message and cause.
 */
package com.intellij.ide.remote.proxy;

public class ProxyException extends RuntimeException {
  public ProxyException() {
  }

  public ProxyException(String message) {
    super(message);
  }

  public ProxyException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Given only a cause, Throwable takes the message from the cause's toString, or null when the
   * cause is null.
   */
  public ProxyException(Throwable cause) {
    super(cause);
  }
}
