package com.intellij.cwm.plugin.common.users

import com.intellij.CommonBundle
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RdUserModel

/** What a session's users are told about following. */
object UserNotifications {
  private const val GROUP_ID = "cwm.users"

  /** [user] asks to be followed: with [force] they are followed at once, otherwise the user is asked; [onAccept] starts it. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    if (force) {
      onAccept()
      return
    }
    val answer = Messages.showOkCancelDialog(project, CodeWithMeCommonBundle.message("following.request.message", user.name),
                                             CodeWithMeCommonBundle.message("following.request.title"),
                                             CommonBundle.getOkButtonText(), CommonBundle.getCancelButtonText(),
                                             Messages.getQuestionIcon())
    if (answer == Messages.OK) onAccept()
  }

  /** The followers of [fromUser] follow [toUser] now. */
  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    Notification(GROUP_ID, CodeWithMeCommonBundle.message("following.retarget.message", fromUser.name, toUser.name),
                 NotificationType.INFORMATION).notify(project)
  }
}
