package com.jetbrains.ls.responses;

/** A reply about a floating (server-held) ticket. */
public abstract class AbstractFloatingResponse extends AbstractResponse {
  protected AbstractFloatingResponse() {
  }

  protected AbstractFloatingResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
