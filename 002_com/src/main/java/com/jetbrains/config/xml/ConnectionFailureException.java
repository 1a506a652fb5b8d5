/*
 * An unchecked exception that takes only a message and no cause.
 */
package com.jetbrains.config.xml;

public class ConnectionFailureException extends RuntimeException {
  public ConnectionFailureException(String message) {
    super(message);
  }
}
