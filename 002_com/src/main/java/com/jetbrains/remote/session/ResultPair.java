/*
 * Holds two values of any two types, set once, with no getters.
 */
package com.jetbrains.remote.session;

public class ResultPair<A, B> {
  private final A first;
  private final B second;

  public ResultPair(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
