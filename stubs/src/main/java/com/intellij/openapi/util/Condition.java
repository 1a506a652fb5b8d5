// Stand-in for the host platform's condition callback (a predicate).
package com.intellij.openapi.util;

@FunctionalInterface
public interface Condition<T> {
  boolean value(T t);
}
