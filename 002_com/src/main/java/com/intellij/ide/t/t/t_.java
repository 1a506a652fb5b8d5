package com.intellij.ide.t.t;

/** Called on the event thread with a finished future's result. */
public interface t_ {
  void t(Object result);
}
