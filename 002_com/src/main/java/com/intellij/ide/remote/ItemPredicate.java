package com.intellij.ide.remote;

import com.intellij.account.model.Channel;

/** A test over an item of a build-info source. */
@FunctionalInterface
public interface ItemPredicate {
  boolean test(Channel item);
}
