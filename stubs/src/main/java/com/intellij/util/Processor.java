// Stand-in for the host platform's processor callback: answers whether to go on.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
