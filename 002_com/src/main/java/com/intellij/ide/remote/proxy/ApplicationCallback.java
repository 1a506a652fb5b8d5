/*
 * An unchecked exception carrying a key split into two ints and a Date. It has no message, so
 * getMessage returns null.
 */
package com.intellij.ide.remote.proxy;

public class ApplicationCallback extends RuntimeException {
  private final int keyHigh;
  private final java.util.Date date;
  private final int keyLow;

  public ApplicationCallback(int keyHigh, java.util.Date date, int keyLow) {
    this.keyHigh = keyHigh;
    this.date = date;
    this.keyLow = keyLow;
  }
}
