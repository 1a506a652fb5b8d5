// Stand-in for the host platform's undo manager (a project service), undoable actions and the documents they touch.
package com.intellij.openapi.command.undo

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface DocumentReference {
  val document: Document?
  val file: VirtualFile?
}

interface UndoableAction {
  val affectedDocuments: Array<DocumentReference>?
  val isGlobal: Boolean
  fun undo()
  fun redo()
}

abstract class UndoManager {
  abstract val isUndoInProgress: Boolean
  abstract val isRedoInProgress: Boolean
  abstract fun undoableActionPerformed(action: UndoableAction)

  companion object {
    @JvmStatic fun getInstance(project: Project): UndoManager = project.getService(UndoManager::class.java)
  }
}
