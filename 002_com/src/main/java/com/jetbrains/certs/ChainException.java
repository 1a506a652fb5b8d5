/*
 * Keeps the validator passed in with the message, so a handler can reach it through getValidator.
 */
package com.jetbrains.certs;

/** A certificate chain that does not validate. */
public class ChainException extends RuntimeException {
  /**
   * Being transient, this field is not written by Java serialization and reads as null after
   * deserializing.
   */
  private final transient CertificateChainValidator validator;

  public ChainException(CertificateChainValidator validator, String message) {
    super(message);
    this.validator = validator;
  }

  public CertificateChainValidator getValidator() {
    return validator;
  }
}
