package com.intellij.ide.t.p;

import com.intellij.ide.t.G;

/** A product-info part made over the provider's context. */
public class tu extends com.intellij.ide.t.j {
  private final long key;
  private final G context;

  public tu(long key, G context) {
    this.key = key;
    this.context = context;
  }
}
