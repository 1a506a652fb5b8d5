/*
 * Two package-private static getters over flags that no code here assigns, so both return false.
 */
package com.intellij.ide.remote.proxy;

final class RuntimeMode {
  private static boolean trusted;
  private static boolean debug;

  private RuntimeMode() {
  }

  static boolean isTrusted() {
    return trusted;
  }

  static boolean isDebug() {
    return debug;
  }
}
