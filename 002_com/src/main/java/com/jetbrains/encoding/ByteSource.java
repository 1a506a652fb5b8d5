package com.jetbrains.encoding;

/** Marks a holder of raw bytes. */
public interface ByteSource {
}
