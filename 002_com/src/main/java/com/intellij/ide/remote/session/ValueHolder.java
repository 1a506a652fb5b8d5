/*
 * Holds one value of type T, fixed at construction and returned as is by getValue.
 */
package com.intellij.ide.remote.session;

public class ValueHolder<T> {
  private final T value;

  public ValueHolder(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
