/*
 * Holds two values of independent types, set once, with no accessors.
 */
package com.jetbrains.config.xml;

public class ValuePair<A, B> {
  private final A first;
  private final B second;

  public ValuePair(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
