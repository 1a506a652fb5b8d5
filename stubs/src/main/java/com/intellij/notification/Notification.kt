// Stand-in for the host platform's notifications: a notification of a group, with a title, content and type;
// notifying writes it to the log and tells the listeners of [Notification.Companion.shown].
package com.intellij.notification

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

enum class NotificationType { IDE_UPDATE, INFORMATION, WARNING, ERROR }

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  constructor(groupId: String, content: String, type: NotificationType) : this(groupId, "", content, type)

  @Volatile var isExpired: Boolean = false
    private set

  fun expire() { isExpired = true }

  private val actionList = CopyOnWriteArrayList<NotificationAction>()
  val actions: List<NotificationAction> get() = actionList
  fun addAction(action: NotificationAction): Notification = apply { actionList += action }

  open fun notify(project: Project?) {
    LOG.info("notification [$groupId] $type: $title $content")
    shown.forEach { it(this) }
  }

  companion object {
    private val LOG = Logger.getInstance(Notification::class.java)

    /** Listeners told of each notification shown. */
    @JvmField val shown: MutableList<(Notification) -> Unit> = CopyOnWriteArrayList()
  }
}
