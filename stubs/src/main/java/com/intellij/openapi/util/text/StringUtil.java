// Stand-in for the host platform: string helpers.
package com.intellij.openapi.util.text;

public final class StringUtil {
  private StringUtil() {}

  public static boolean isEmpty(String s) { return s == null || s.isEmpty(); }
  public static boolean isNotEmpty(String s) { return !isEmpty(s); }
  public static boolean isEmptyOrSpaces(String s) { return s == null || s.isBlank(); }
  public static String notNullize(String s) { return s == null ? "" : s; }
  public static String nullize(String s) { return isEmpty(s) ? null : s; }
  public static String trimEnd(String s, String suffix) { return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s; }
  public static String trimStart(String s, String prefix) { return s.startsWith(prefix) ? s.substring(prefix.length()) : s; }
  public static String join(Iterable<?> items, String separator) {
    StringBuilder sb = new StringBuilder();
    // Leading items that print as empty get no separator, so ["", "a"] gives "a" here but ",a"
    // from the platform.
    for (Object item : items) { if (sb.length() > 0) sb.append(separator); sb.append(item); }
    return sb.toString();
  }
}
