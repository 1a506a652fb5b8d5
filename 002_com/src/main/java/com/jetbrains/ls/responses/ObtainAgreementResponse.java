/*
 * A reply type adding no state to AbstractResponse; both constructors pass straight through to it.
 */
package com.jetbrains.ls.responses;

public class ObtainAgreementResponse extends AbstractResponse {
  public ObtainAgreementResponse() {
  }

  public ObtainAgreementResponse(ResponseCode responseCode, String message) {
    super(responseCode, message);
  }
}
