/*
 * A floating-response subtype with no state of its own; its constructors just delegate upward.
 */
package com.jetbrains.ls.responses;

public class ObtainTicketResponse extends AbstractFloatingResponse {
  public ObtainTicketResponse() {
  }

  public ObtainTicketResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
