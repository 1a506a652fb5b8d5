/*
 * Stores a reply's code and message, passed up by subclass constructors, as plain get/set bean
 * properties.
 */
package com.jetbrains.ls.responses;

/** A licence-server reply: its outcome code and the server's message. */
public abstract class AbstractResponse {
  private ResponseCode responseCode;
  private String message;

  /**
   * Leaves code and message null until the setters fill them, as a bean reader would.
   */
  protected AbstractResponse() {
  }

  protected AbstractResponse(ResponseCode responseCode, String message) {
    this.responseCode = responseCode;
    this.message = message;
  }

  public ResponseCode getResponseCode() {
    return responseCode;
  }

  public void setResponseCode(ResponseCode responseCode) {
    this.responseCode = responseCode;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
