// Stand-in for the host platform's undo spy: told of each command and undoable action the undo manager records.
package com.intellij.openapi.command.impl

import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project

enum class UndoableActionType { START_MARK, FINISH_MARK, EDITOR_TEXT, NON_UNDOABLE, GLOBAL, OTHER }

interface UndoSpy {
  fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy)
  fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType)
  fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean)
  fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean)
  fun commandMergerFlushed(project: Project?)
}
