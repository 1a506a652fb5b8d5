/*
 * Implements the imported n interface with five final fields set by the constructor: an id, a long
 * key, a name, and from and to dates.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.t.n.n;

public class nj implements n {
  private final String id;
  private final long key;
  private final String name;
  private final java.util.Date from;
  private final java.util.Date to;

  public nj(String id, long key, String name, java.util.Date from, java.util.Date to) {
    this.id = id;
    this.key = key;
    this.name = name;
    this.from = from;
    this.to = to;
  }
}
