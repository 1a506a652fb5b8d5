// Stand-in for the host platform: an action shown in a notification.
package com.intellij.notification;

import java.util.function.BiConsumer;

/**
 * Unlike the platform's NotificationAction, this class is not an AnAction, and it takes its event
 * untyped.
 */
public abstract class NotificationAction {
  private final String text;

  protected NotificationAction(String text) { this.text = text; }

  public String getTemplateText() { return text; }

  public abstract void actionPerformed(Object event, Notification notification);

  public static NotificationAction createSimple(String text, Runnable action) {
    return new NotificationAction(text) {
      @Override public void actionPerformed(Object event, Notification notification) { action.run(); }
    };
  }

  public static NotificationAction create(String text, BiConsumer<Object, Notification> action) {
    return new NotificationAction(text) {
      @Override public void actionPerformed(Object event, Notification notification) { action.accept(event, notification); }
    };
  }
}
