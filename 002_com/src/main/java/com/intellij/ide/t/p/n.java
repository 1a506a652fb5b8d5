package com.intellij.ide.t.p;

/** A match on a context's name. */
public class n {
  private final String name;

  public n(String name) { this.name = name; }

  public String getName() { return name; }
}
