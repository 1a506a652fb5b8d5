// Stand-in for the host platform's mod command executor: runs each command of a composite in order, stops at an error
// message, and keeps the commands it ran (the stand-in host has no file system of its own to apply them to).
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.openapi.editor.Editor
import java.util.concurrent.CopyOnWriteArrayList

open class ModCommandExecutorImpl : ModCommandExecutor {
  private val executedCommands = CopyOnWriteArrayList<ModCommand>()

  /** The plain (non-composite) commands run so far, in order. */
  val executed: List<ModCommand> get() = executedCommands.toList()

  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    executeInBatch(context, command)
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    if (command is ModCompositeCommand) {
      for (nested in command.commands()) {
        val result = executeInBatch(context, nested)
        if (result != ModCommandExecutor.Result.SUCCESS) return result
      }
      return ModCommandExecutor.Result.SUCCESS
    }
    executedCommands += command
    if (command is ModDisplayMessage && command.kind == ModDisplayMessage.MessageKind.ERROR) {
      return ModCommandExecutor.Error(command.messageText)
    }
    return ModCommandExecutor.Result.SUCCESS
  }
}
