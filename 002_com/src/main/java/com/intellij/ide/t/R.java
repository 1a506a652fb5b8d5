package com.intellij.ide.t;

/** Tells whether a licence item is flagged. */
@FunctionalInterface
public interface R {
  boolean t(Object item);
}
