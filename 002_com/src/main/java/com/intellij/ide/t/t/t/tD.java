package com.intellij.ide.t.t.t;

/** The consent page of a session (tT). */
public interface tD {
  void t(h item, boolean select, long key);

  void g(int keyHigh, int keyLow);
}
