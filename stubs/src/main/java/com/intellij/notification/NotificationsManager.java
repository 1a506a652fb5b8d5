// Stand-in for the host platform: the notifications shown and not yet expired.
package com.intellij.notification;

import com.intellij.openapi.project.Project;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();
  private final List<Notification> shown = new CopyOnWriteArrayList<>();

  public static NotificationsManager getNotificationsManager() { return INSTANCE; }

  void add(Notification notification) { shown.add(notification); }

  public void expire(Notification notification) {
    notification.expire();
    shown.remove(notification);
  }

  /**
   * This stub ignores the project, unlike the platform, which uses it to choose the notifications
   * it returns.
   */
  @SuppressWarnings("unchecked")
  public <T> T[] getNotificationsOfType(Class<T> type, Project project) {
    List<T> result = new ArrayList<>();
    for (Notification notification : shown) {
      if (!notification.isExpired() && type.isInstance(notification)) result.add(type.cast(notification));
    }
    return result.toArray((T[]) Array.newInstance(type, result.size()));
  }
}
