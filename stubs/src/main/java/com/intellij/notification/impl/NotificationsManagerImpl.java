// Stand-in for the host platform's notification manager: the client property that marks a notification's balloon.
package com.intellij.notification.impl;

public final class NotificationsManagerImpl {
  public static final String NOTIFICATION_BALLOON_FLAG = "NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG";

  private NotificationsManagerImpl() {}
}
