/*
 * Defines an unchecked exception; each of its four constructors hands the message and cause, when
 * given, unchanged to RuntimeException.
 */
package com.intellij.ide.remote.proxy;

public class TicketResponseException extends RuntimeException {
  public TicketResponseException() {
  }

  public TicketResponseException(String message) {
    super(message);
  }

  public TicketResponseException(String message, Throwable cause) {
    super(message, cause);
  }

  public TicketResponseException(Throwable cause) {
    super(cause);
  }
}
