package com.intellij.ide.t.n;

import com.intellij.ide.t.H;

/** The product info a product model is made of; it also keeps the marker table the licence model reads. */
public class p {
  private static volatile H[] markers;
  private final String name;
  private final long key;

  public p(String name, int keyHigh, int keyLow) {
    this.name = name;
    this.key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
  }

  public String getName() { return name; }

  public static H[] t_3() { return markers; }
  public static void setMarkers(H[] value) { markers = value; }
}
