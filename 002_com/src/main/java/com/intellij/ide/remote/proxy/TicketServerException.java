package com.intellij.ide.remote.proxy;

/** The licence server could not be reached; may carry advice on how to mend the network problem. */
public class TicketServerException extends RuntimeException {
  private final String solution;
  public TicketServerException(String message) {
    this(message, null);
  }

  public TicketServerException(String message, String solution) {
    super(message);
    this.solution = solution;
  }
}
