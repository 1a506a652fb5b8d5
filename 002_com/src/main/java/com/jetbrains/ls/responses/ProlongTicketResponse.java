/*
 * Adds nothing to AbstractFloatingResponse; both constructors hand their arguments straight up.
 */
package com.jetbrains.ls.responses;

public class ProlongTicketResponse extends AbstractFloatingResponse {
  public ProlongTicketResponse() {
  }

  public ProlongTicketResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
