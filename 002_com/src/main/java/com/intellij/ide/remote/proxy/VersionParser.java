/*
 * Wraps one version string, set once in the constructor and kept unchanged in a final field.
 */
package com.intellij.ide.remote.proxy;

public class VersionParser {
  private final String version;

  public VersionParser(String version) {
    this.version = version;
  }
}
