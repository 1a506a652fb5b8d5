/*
 * Subtype of AbstractFloatingResponse adding no fields; both constructors only delegate.
 */
package com.jetbrains.ls.responses;

public class PingResponse extends AbstractFloatingResponse {
  public PingResponse() {
  }

  public PingResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
