package com.jetbrains.codeWithMe.transport;

/** The verifier of a token's signature; the token parser calls its methods only by hidden id. */
public final class SignatureVerifier {
}
