package com.jetbrains.encoding;

/** A sequence of bytes that compares, slices and shifts itself; {@link EncodedBytes} is the byte-array form. */
public abstract class ByteSequence {
    abstract boolean contentEquals(long key, ByteSequence bs);

    abstract ByteSequence slice(int start, int length);

    abstract ByteSequence withOffset(long offset);
}
