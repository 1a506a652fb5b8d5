/*
 * Defines an unchecked exception built with no arguments, a message, or a message and cause.
 */
package com.intellij.ide.t;

public class J extends RuntimeException {
  public J() { super(); }
  public J(String message) { super(message); }
  public J(String message, Throwable cause) { super(message, cause); }
}
