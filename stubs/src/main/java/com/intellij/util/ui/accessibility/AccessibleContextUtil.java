// Stand-in for the host platform: accessible names built from several strings.
package com.intellij.util.ui.accessibility;

public final class AccessibleContextUtil {
  private AccessibleContextUtil() {}

  /** Joins the non-empty strings with the separator. */
  public static String combineAccessibleStrings(String first, String separator, String second) {
    if (first == null || first.isEmpty()) return second;
    if (second == null || second.isEmpty()) return first;
    return first + separator + second;
  }

  public static String combineAccessibleStrings(String first, String second) { return combineAccessibleStrings(first, " ", second); }
}
