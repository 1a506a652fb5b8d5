package com.intellij.ide.t;

/** A product view made over a context. */
public class W {
  private final long key;
  private final G context;

  public W(long key, G context) {
    this.key = key;
    this.context = context;
  }

  public G getContext() { return context; }
}
