package com.jetbrains.encoding;

/** Encoded bytes moved by an offset; the key comes in two halves. */
final class OffsetBytes extends EncodedBytes {
    OffsetBytes(int keyHigh, byte[] data, int keyLow, boolean withCompression) {
        super(data, withCompression, (long) keyHigh << 32 | (long) keyLow << 32 >>> 32);
    }
}
