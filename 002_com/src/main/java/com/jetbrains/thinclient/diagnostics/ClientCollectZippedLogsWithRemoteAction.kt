/*
 * Thin-client action that collects zipped logs through the base class and always reports that
 * remote logs can be collected. Its update runs on a background thread and changes the
 * presentation only when the event comes from the unattended host menu place, where it sets a
 * preview icon.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.diagnostics.CollectZippedLogsWithRemoteActionBase
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.io.File

internal class ClientCollectZippedLogsWithRemoteAction : CollectZippedLogsWithRemoteActionBase(), DumbAware {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    if (e.place != UnattendedHostMenuLabelAction.ACTION_PLACE) return
    // The icon is set on a clone that is then copied back into the event's presentation.
    val presentation = e.presentation.clone()
    presentation.icon = AllIcons.Actions.Preview
    e.presentation.copyFrom(presentation)
  }

  override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File? {
    return collectLogsFromClient(project, collectClientLogs)
  }

  override fun canCollectRemoteLogs(project: Project?) = true
}
