package com.jetbrains.certs;

/** A certificate of the chain is on a revocation list. */
public class RevokedCertificateException extends ChainException {
  public RevokedCertificateException(CertificateChainValidator validator, String message) {
    super(validator, message);
  }
}
