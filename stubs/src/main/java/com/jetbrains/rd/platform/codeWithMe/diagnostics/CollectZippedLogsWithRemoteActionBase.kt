// Stand-in for the host platform's "collect zipped logs" action base: performing it collects the logs
// (with the client's own when asked) through the subclass and keeps the resulting file.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import java.io.File

abstract class CollectZippedLogsWithRemoteActionBase : AnAction() {
  @Volatile
  var lastCollected: File? = null
    private set

  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File?

  open fun canCollectRemoteLogs(project: Project?): Boolean = false

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.getData(DataKey.create<Project>("project"))
    lastCollected = runBlockingCancellable { collectLogs(project, canCollectRemoteLogs(project)) }
  }
}
