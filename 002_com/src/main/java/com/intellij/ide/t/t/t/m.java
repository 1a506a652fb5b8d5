package com.intellij.ide.t.t.t;

/** The licence page of a session (tR). */
public interface m {
  void A();
}
