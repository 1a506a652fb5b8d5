/*
 * Extends nZ with seven final fields set by the constructor: a G source, a long key, from and to
 * dates, and three strings named first, second and third.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.t.G;

public class tt extends nZ {
  private final G source;
  private final long key;
  private final java.util.Date from;
  private final java.util.Date to;
  private final String first;
  private final String second;
  private final String third;

  public tt(G source, long key, java.util.Date from, java.util.Date to, String first, String second, String third) {
    this.source = source;
    this.key = key;
    this.from = from;
    this.to = to;
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
