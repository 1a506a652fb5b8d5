package com.jetbrains.encoding;

/** Failure to encode a byte sequence; the key halves are kept as the caller gives them. */
public class EncodingException extends RuntimeException {
    final int keyHigh;
    final int keyLow;

    EncodingException(String message, int keyHigh, Throwable cause, int keyLow) {
        super(message, cause);
        this.keyHigh = keyHigh;
        this.keyLow = keyLow;
    }
}
