package com.intellij.ide.remote.session;

/** Ends a subscription. */
@FunctionalInterface
public interface Result2 {
  void unsubscribe();
}
