package com.jetbrains.encoding;

/** A slice of encoded bytes. */
final class ByteSlice extends EncodedBytes {
    ByteSlice(byte[] data, boolean withCompression, long key) {
        super(data, withCompression, key);
    }
}
