package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ModernApplicationStarter

/** Shows the dialog named by its argument (settings, plugins, or one opened by an action) in a running host. */
class ShowDialogStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean get() = false
  override fun canProcessExternalCommandLine() = true

  override suspend fun start(args: List<String>) {
    processExternalCommandLine(args, null)
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    ShowDialogStarterProcessExternalCommandLine2(args.getOrNull(1), this).invokeSuspend()

  /** Runs the registered action with the id. */
  fun invokeAction(actionId: String) {
    val action = ActionManager.getInstance().getAction(actionId) ?: throw IllegalArgumentException("No action $actionId")
    action.actionPerformed(AnActionEvent(DataContext.EMPTY_CONTEXT, action.templatePresentation, ""))
  }
}
