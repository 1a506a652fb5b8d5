/*
 * A runtime exception with three constructors: no arguments, a message, or a message and a cause.
 */
package com.intellij.ide.t;

public class u extends RuntimeException {
  public u() { super(); }
  public u(String message) { super(message); }
  public u(String message, Throwable cause) { super(message, cause); }
}
