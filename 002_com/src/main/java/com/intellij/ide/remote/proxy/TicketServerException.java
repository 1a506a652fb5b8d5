package com.intellij.ide.remote.proxy;

public class TicketServerException extends RuntimeException {
  public TicketServerException() {
  }

  public TicketServerException(String message) {
    super(message);
  }

  public TicketServerException(String message, Throwable cause) {
    super(message, cause);
  }

  public TicketServerException(Throwable cause) {
    super(cause);
  }
}
