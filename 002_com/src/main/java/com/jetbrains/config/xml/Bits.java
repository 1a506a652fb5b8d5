package com.jetbrains.config.xml;

/** Thrown when an agreement document read from the licence server is malformed. */
public class Bits extends RuntimeException {
  public Bits() { super(); }
  public Bits(String message) { super(message); }
  public Bits(String message, Throwable cause) { super(message, cause); }
}
