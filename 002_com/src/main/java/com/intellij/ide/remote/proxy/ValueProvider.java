/*
 * Holds one Supplier of values of any type, fixed at construction and kept in a final field.
 */
package com.intellij.ide.remote.proxy;

public class ValueProvider {
  private final java.util.function.Supplier<?> supplier;

  public ValueProvider(java.util.function.Supplier<?> supplier) {
    this.supplier = supplier;
  }
}
