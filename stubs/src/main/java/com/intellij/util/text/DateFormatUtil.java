// Stand-in for the host platform: date formatting.
package com.intellij.util.text;

import java.text.DateFormat;
import java.util.Date;

public final class DateFormatUtil {
  private DateFormatUtil() {}

  public static String formatDate(Date date) { return DateFormat.getDateInstance(DateFormat.SHORT).format(date); }
  public static String formatDate(long time) { return formatDate(new Date(time)); }
  public static String formatDateTime(Date date) { return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date); }
}
