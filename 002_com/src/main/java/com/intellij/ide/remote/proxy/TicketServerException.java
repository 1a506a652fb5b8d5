package com.intellij.ide.remote.proxy;

/** The licence server could not be reached; carries the advice on how to mend the network problem. */
public class TicketServerException extends RuntimeException {
  private final String solution;

  public TicketServerException(String message, String solution) {
    super(message);
    this.solution = solution;
  }
}
