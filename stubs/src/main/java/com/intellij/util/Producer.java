// Stand-in for the host platform's supplier interface.
package com.intellij.util;

@FunctionalInterface
public interface Producer<T> {
  T produce();
}
