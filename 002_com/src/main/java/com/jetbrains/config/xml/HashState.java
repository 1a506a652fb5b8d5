package com.jetbrains.config.xml;

/** The running state of one {@link Blake2bDigest}: its digest length, fill position and last-node flag. */
final class HashState {
  final int hashLength;
  int position;
  boolean lastNode;

  HashState(long seed, int hashLength) {
    this.hashLength = hashLength;
  }
}
