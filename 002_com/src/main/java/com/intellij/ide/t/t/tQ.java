package com.intellij.ide.t.t;

import com.intellij.ide.t.n.p;

/** The product model of the product-info provider. */
public class tQ {
  private final long key;
  private final p info;

  public tQ(long key, p info) {
    this.key = key;
    this.info = info;
  }

  public p getInfo() { return info; }
}
