// Stand-in for the host platform: localized formatting of dates.
package com.intellij.ide.nls;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public final class NlsMessages {
  private NlsMessages() {}

  public static String formatDateLong(Date date) { return DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(date); }
}
