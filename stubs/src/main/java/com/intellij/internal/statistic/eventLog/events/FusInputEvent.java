// Stand-in for the host platform: the input event a usage-statistics event records.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.event.InputEvent;

public final class FusInputEvent {
  private final InputEvent inputEvent;
  private final String place;

  public FusInputEvent(InputEvent inputEvent, String place) { this.inputEvent = inputEvent; this.place = place; }

  public InputEvent getInputEvent() { return inputEvent; }
  public String getPlace() { return place; }

  public static FusInputEvent from(java.awt.AWTEvent event) {
    return event instanceof InputEvent input ? new FusInputEvent(input, null) : null;
  }
}
