package com.intellij.ide.dialogs;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A notification of the licence tool panel; the notification helpers find and expire them by this type. */
public class ToolPanelListener extends Notification {
  private final long key;

  public ToolPanelListener(String title, int keyHigh, String content, NotificationType type, int keyLow) {
    super("", title, content, type);
    this.key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
  }
}
