// Stand-in for the host platform's environment access.
package com.intellij.util;

public final class EnvironmentUtil {
  private EnvironmentUtil() {
  }

  /** The value of the environment variable [name], or null. */
  public static String getValue(String name) {
    return System.getenv(name);
  }
}
