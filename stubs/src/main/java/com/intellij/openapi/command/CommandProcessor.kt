// Stand-in for the host platform's command processor (an application service): runs named commands, one at a time,
// and tells the current command's name.
package com.intellij.openapi.command

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

enum class UndoConfirmationPolicy { DEFAULT, REQUEST_CONFIRMATION, DO_NOT_REQUEST_CONFIRMATION }

open class CommandProcessor {
  @Volatile var currentCommandName: String? = null
    private set
  @Volatile var isUndoTransparentActionInProgress: Boolean = false
    private set

  fun executeCommand(project: Project?, runnable: Runnable, name: String?, groupId: Any?) {
    val outer = currentCommandName
    currentCommandName = name ?: ""
    try { runnable.run() } finally { currentCommandName = outer }
  }

  fun runUndoTransparentAction(action: Runnable) {
    val outer = isUndoTransparentActionInProgress
    isUndoTransparentActionInProgress = true
    try { action.run() } finally { isUndoTransparentActionInProgress = outer }
  }

  companion object {
    @JvmStatic fun getInstance(): CommandProcessor = ApplicationManager.getApplication().getService(CommandProcessor::class.java)
  }
}
