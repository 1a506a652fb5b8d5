/*
 * Tells a guest that its session has ended or changed. Each dialog goes through showDialog, which
 * looks up the title by key in PlatformFrontendSplitBundle, shows an error dialog and then runs
 * the optional onClose callback. The message is either bundle text or text the caller passes.
 * Variants that take a nullable message fall back to a fixed bundle message when it is null.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** What a guest is told when its session ends or changes: a dialog, after which [onClose] runs, or a notification. */
object GuestNotifications {
  private const val GROUP_ID = "cwm.guest"

  /**
   * onClose runs only after showErrorDialog returns, so any follow-up comes after the user has
   * dismissed the dialog.
   */
  private fun showDialog(titleKey: String, message: String, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(message, PlatformFrontendSplitBundle.message(titleKey))
    onClose?.invoke()
  }

  private fun text(key: String): String = PlatformFrontendSplitBundle.message(key)

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) =
    showDialog("guest.limit.reached.title", text("guest.limit.reached.message"), onClose)

  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) =
    showDialog("connection.no.retries.title", text("connection.no.retries.message"), onClose)

  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) =
    showDialog("session.not.found.title", message, onClose)

  /**
   * A null message uses the bundle's default text; a non-null one is shown as given, even when
   * empty.
   */
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) =
    showDialog("connection.declined.title", message ?: text("connection.declined.message"), onClose)

  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) =
    showDialog("free.session.ended.title", text("free.session.ended.message"), onClose)

  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) =
    showDialog("kicked.by.host.title", text("kicked.by.host.message"), onClose)

  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) =
    showDialog("session.ended.by.host.title", message ?: text("session.ended.by.host.message"), onClose)

  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) =
    showDialog("host.exiting.title", message ?: text("host.exiting.message"), onClose)

  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) =
    showDialog("session.error.title", message, onClose)

  /** The user this guest followed stopped being followed. */
  fun showFollowingStoppedNotification(project: Project) {
    // An information notification in the cwm.guest group, shown in the given project without
    // blocking as the dialogs do.
    Notification(GROUP_ID, text("following.stopped.message"), NotificationType.INFORMATION).notify(project)
  }
}
