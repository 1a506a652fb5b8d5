package com.jetbrains.codeWithMe.transport;

/** Thrown when a certificate chain or a token signed by it does not validate. */
public class ChainValidationException extends Exception {
    public ChainValidationException(String message) {
        super(message);
    }

    public ChainValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
