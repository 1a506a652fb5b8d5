package com.jetbrains.remote.net;

/** A value kept under a key. */
public class ValueHolder<T> {
  private final T value;
  private final long key;

  public ValueHolder(T value, long key) {
    this.value = value;
    this.key = key;
  }

  public T getValue() { return value; }
}
