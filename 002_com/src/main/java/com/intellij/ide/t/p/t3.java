package com.intellij.ide.t.p;

import com.intellij.ide.t.t.tQ;

/** The licence view of a product model of the provider. */
public class t3 extends com.intellij.ide.t.l {
  private final c provider;
  private final tQ model;

  public t3(c provider, tQ model) {
    this.provider = provider;
    this.model = model;
  }
}
