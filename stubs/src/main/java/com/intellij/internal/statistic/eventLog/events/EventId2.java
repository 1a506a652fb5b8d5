// Stand-in for the host platform: a usage-statistics event with two fields.
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.openapi.diagnostic.Logger;

public class EventId2<T1, T2> {
  private static final Logger LOG = Logger.getInstance(EventId2.class);
  private final String eventId;

  public EventId2(String eventId) { this.eventId = eventId; }

  public void log(T1 value1, T2 value2) { LOG.debug("event " + eventId + ": " + value1 + ", " + value2); }
}
