/*
 * Defines an unchecked exception that carries a date and two ints, keyHigh and keyLow, but has no
 * message.
 */
package com.intellij.ide.remote.proxy;

public class t_ extends RuntimeException {
  private final int keyHigh;
  private final java.util.Date date;
  private final int keyLow;

  public t_(int keyHigh, java.util.Date date, int keyLow) {
    this.keyHigh = keyHigh;
    this.date = date;
    this.keyLow = keyLow;
  }
}
