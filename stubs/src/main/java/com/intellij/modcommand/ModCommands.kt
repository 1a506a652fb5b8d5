// Stand-in for the host platform's mod commands: the changes an action asks for (file edits, navigation, messages...)
// as data, run by a mod command executor, and the context an action runs in.
package com.intellij.modcommand

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

sealed interface ModCommand {
  companion object {
    @JvmStatic fun nop(): ModCommand = ModNothing
    @JvmStatic fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)
    @JvmStatic fun info(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.INFORMATION)
    @JvmStatic fun composite(vararg commands: ModCommand): ModCommand = ModCompositeCommand(commands.toList())
  }
}

class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}
data class ModChooseAction(val title: String, val actions: List<Any>) : ModCommand
data class ModCopyToClipboard(val content: String) : ModCommand
data class ModOpenUrl(val url: String) : ModCommand
data class ModCreateFile(val file: String, val content: String) : ModCommand
data class ModDeleteFile(val file: VirtualFile) : ModCommand
data class ModMoveFile(val file: VirtualFile, val targetPath: String) : ModCommand
data class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}
data class ModHighlight(val file: VirtualFile, val ranges: List<IntRange>) : ModCommand
data class ModNavigate(val file: VirtualFile, val selectionStart: Int, val selectionEnd: Int, val caret: Int) : ModCommand
object ModNothing : ModCommand
data class ModStartRename(val file: VirtualFile, val range: IntRange, val nameSuggestions: List<String>) : ModCommand
data class ModStartTemplate(val file: VirtualFile, val fields: List<String>) : ModCommand
data class ModUpdateFileText(val file: VirtualFile, val oldText: String, val newText: String) : ModCommand
data class ModUpdateReferences(val file: VirtualFile, val oldText: String, val oldRange: IntRange, val newRange: IntRange) : ModCommand
data class ModEditOptions(val title: String) : ModCommand
data class ModShowConflicts(val conflicts: Map<Any, List<String>>) : ModCommand
data class ModUpdateSystemOptions(val options: Map<String, Any?>) : ModCommand

/** Where an action runs: the project, the file and the caret offset. */
data class ActionContext(val project: Project, val file: VirtualFile?, val offset: Int)

interface ModCommandExecutor {
  /** What running commands without user interaction came to. */
  interface BatchExecutionResult {
    val message: String? get() = null
  }

  enum class Result : BatchExecutionResult { SUCCESS, INTERACTIVE, ABORT, CONFLICTS }

  /** An error message a command stopped with. */
  data class Error(override val message: String) : BatchExecutionResult

  fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)

  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult
}
