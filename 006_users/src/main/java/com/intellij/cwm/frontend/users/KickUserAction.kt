package com.intellij.cwm.frontend.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdRemoteControlSession
import com.jetbrains.codeWithMe.model.RdUserModel

/** The action that asks the unattended host, through the remote control [session], to remove [user]. */
internal fun createKickAction(session: RdRemoteControlSession, user: RdUserModel): AnAction =
  object : AnAction() {
    override fun actionPerformed(e: AnActionEvent) = session.kickUser.fire(user.userId)
  }
