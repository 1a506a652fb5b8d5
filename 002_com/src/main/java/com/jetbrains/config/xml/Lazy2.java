package com.jetbrains.config.xml;

import java.util.function.Supplier;

/** A value made on first use by its supplier. */
final class Lazy2<T> {
  private final Supplier<? extends T> supplier;
  private T value;

  Lazy2(long seed, int kind, Supplier<? extends T> supplier) {
    this.supplier = supplier;
  }

  synchronized T get() {
    if (value == null) {
      value = supplier.get();
    }
    return value;
  }
}
