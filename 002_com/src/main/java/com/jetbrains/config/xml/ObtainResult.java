/*
 * Holds a response of type T and a withMap flag, with no accessors.
 */
package com.jetbrains.config.xml;

public class ObtainResult<T> {
  private final T response;
  private final boolean withMap;

  public ObtainResult(T response, boolean withMap) {
    this.response = response;
    this.withMap = withMap;
  }
}
