/*
 * Defines an unchecked exception; each of its four constructors hands the message and cause, when
 * given, unchanged to RuntimeException.
 */
package com.intellij.ide.remote.proxy;

public class TicketServiceException extends RuntimeException {
  public TicketServiceException() {
  }

  public TicketServiceException(String message) {
    super(message);
  }

  public TicketServiceException(String message, Throwable cause) {
    super(message, cause);
  }

  public TicketServiceException(Throwable cause) {
    super(cause);
  }
}
