/*
 * A floating-response subclass without fields; each constructor simply forwards to its parent.
 */
package com.jetbrains.ls.responses;

public class ReleaseTicketResponse extends AbstractFloatingResponse {
  public ReleaseTicketResponse() {
  }

  public ReleaseTicketResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
