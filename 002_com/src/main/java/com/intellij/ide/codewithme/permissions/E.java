package com.intellij.ide.codewithme.permissions;

public class E extends RuntimeException {
  public E() { super(); }
  public E(String message) { super(message); }
  public E(String message, Throwable cause) { super(message, cause); }
}
