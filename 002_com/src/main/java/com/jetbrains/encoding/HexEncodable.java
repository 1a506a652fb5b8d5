package com.jetbrains.encoding;

/** Something that renders its content in hex form. */
public interface HexEncodable {
    String toHex(long key) throws IllegalAccessException;
}
