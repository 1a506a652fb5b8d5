package com.jetbrains.ls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** The date format dates are written in and read from in XML. */
public final class DateFormats {
  private DateFormats() {
  }

  /** A new format each call (DateFormat is not thread-safe): ISO-8601 date-time in UTC. */
  public static DateFormat dateFormat() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }
}
