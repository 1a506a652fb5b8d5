/*
 * All three values are final, fixed at construction, and no accessor reads them back.
 */
package com.jetbrains.config.xml.crypto.shaded.rsa.params;

import java.math.BigInteger;

/** RSA key parameters: whether private, modulus and exponent. */
public class RsaKeyParams {
  private final boolean privateKey;
  /**
   * In RSA the public and private keys share the modulus and differ in the exponent.
   */
  private final BigInteger modulus;
  private final BigInteger exponent;

  public RsaKeyParams(boolean privateKey, BigInteger modulus, BigInteger exponent, long seed) {
    this.privateKey = privateKey;
    this.modulus = modulus;
    this.exponent = exponent;
  }
}
