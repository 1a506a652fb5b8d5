/*
 * Keeps one name string, set at construction and never changed.
 */
package com.intellij.ide.remote.proxy;

public class NameVisitor {
  private final String name;

  public NameVisitor(String name) {
    this.name = name;
  }
}
