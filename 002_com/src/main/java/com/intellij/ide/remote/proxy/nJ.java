/*
 * Holds a text, a Consumer of n5 values and two ints named keyHigh and keyLow, all in final fields
 * set by the single constructor.
 */
package com.intellij.ide.remote.proxy;

public class nJ {
  private final String text;
  private final int keyHigh;
  private final java.util.function.Consumer<n5> callback;
  private final int keyLow;

  public nJ(String text, int keyHigh, java.util.function.Consumer<n5> callback, int keyLow) {
    this.text = text;
    this.keyHigh = keyHigh;
    this.callback = callback;
    this.keyLow = keyLow;
  }
}
