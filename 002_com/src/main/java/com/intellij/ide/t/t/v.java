package com.intellij.ide.t.t;

/** The presenter of a connection's licence panel. */
public class v extends C {
  private final tG source;
  private final long key;

  public v(int keyHigh, tG source, int keyLow) {
    this.source = source;
    this.key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
  }
}
