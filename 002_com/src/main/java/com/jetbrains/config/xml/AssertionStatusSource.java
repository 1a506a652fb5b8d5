package com.jetbrains.config.xml;

/** The class whose assertion status {@link Blake2bDigest} reads. */
final class AssertionStatusSource {
}
