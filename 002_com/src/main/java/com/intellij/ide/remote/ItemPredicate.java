package com.intellij.ide.remote;

/** A test over an item of a build-info source. */
@FunctionalInterface
public interface ItemPredicate {
  boolean test(Object item);
}
