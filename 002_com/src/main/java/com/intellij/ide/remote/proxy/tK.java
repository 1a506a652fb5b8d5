/*
 * Wraps a single string value, set once by the constructor in a final field.
 */
package com.intellij.ide.remote.proxy;

public class tK {
  private final String value;

  public tK(String value) {
    this.value = value;
  }
}
