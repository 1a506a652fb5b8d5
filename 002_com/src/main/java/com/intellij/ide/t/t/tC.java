package com.intellij.ide.t.t;

/** Shows the licence notice of a connection. */
public interface tC {
  void t(long token, tG source);
}
