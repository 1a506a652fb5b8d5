// Stand-in for the host platform: the notifications topic and its bus.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

public interface Notifications {
  void notify(Notification notification);

  final class Bus {
    private Bus() {}

    public static void notify(Notification notification) { notify(notification, null); }

    public static void notify(Notification notification, Project project) {
      NotificationsManager.getNotificationsManager().add(notification);
      notification.notify(project);
    }
  }
}
