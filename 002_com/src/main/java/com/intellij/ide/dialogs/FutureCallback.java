/*
 * A functional interface whose only abstract method is activate. updateLicense defaults to doing
 * nothing.
 */
package com.intellij.ide.dialogs;

import com.intellij.openapi.application.Application;

@FunctionalInterface
public interface FutureCallback {
  void activate(Application application);

  default void updateLicense(long key) {
  }
}
