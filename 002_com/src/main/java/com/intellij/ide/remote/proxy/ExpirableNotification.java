/*
 * An unchecked exception with the four usual constructors. With a cause alone, the message becomes
 * the cause's toString, or null when the cause is null.
 */
package com.intellij.ide.remote.proxy;

public class ExpirableNotification extends RuntimeException {
  public ExpirableNotification() {
  }

  public ExpirableNotification(String message) {
    super(message);
  }

  public ExpirableNotification(String message, Throwable cause) {
    super(message, cause);
  }

  public ExpirableNotification(Throwable cause) {
    super(cause);
  }
}
