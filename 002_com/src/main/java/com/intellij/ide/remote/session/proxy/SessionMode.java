/*
 * Returns a private static String array from names(), handing back the field itself rather than a
 * copy.
 */
package com.intellij.ide.remote.session.proxy;

public class SessionMode {
  private static String[] names;

  public static String[] names() {
    return names;
  }
}
