/*
 * Defines an unchecked exception built with no arguments, a message, or a message and cause.
 */
package com.intellij.ide.t;

public class A extends RuntimeException {
  public A() { super(); }
  public A(String message) { super(message); }
  public A(String message, Throwable cause) { super(message, cause); }
}
