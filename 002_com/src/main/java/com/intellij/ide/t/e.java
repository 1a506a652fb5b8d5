/*
 * Defines an unchecked exception built with no arguments, a message, or a message and cause.
 */
package com.intellij.ide.t;

public class e extends RuntimeException {
  public e() { super(); }
  public e(String message) { super(message); }
  public e(String message, Throwable cause) { super(message, cause); }
}
