// Stand-in for the host platform's editor: shows a document in a component, carrying user data.
package com.intellij.openapi.editor

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolder
import javax.swing.JComponent

interface Editor : UserDataHolder {
  val document: Document
  val project: Project?
  val contentComponent: JComponent
  val isDisposed: Boolean get() = false

  /** The document position shown at a visual position (the stand-in editor folds and wraps nothing: they are the same). */
  fun visualToLogicalPosition(visiblePos: VisualPosition): LogicalPosition =
    LogicalPosition(visiblePos.line, visiblePos.column, visiblePos.leansRight)
}
