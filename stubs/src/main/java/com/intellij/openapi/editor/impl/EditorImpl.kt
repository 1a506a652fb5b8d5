// Stand-in for the host platform's editor implementation: a document shown in an editor component, lines of a fixed
// height, characters of a fixed width.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.Point
import javax.swing.JComponent

open class EditorImpl(override val document: Document, override val project: Project?) : UserDataHolderBase(), Editor {
  override val contentComponent: JComponent = EditorComponentImpl(this)
  var lineHeight: Int = 16
  var charWidth: Int = 8

  fun xyToLogicalPosition(p: Point): LogicalPosition = LogicalPosition(maxOf(0, p.y / lineHeight), maxOf(0, p.x / charWidth))

  var editorKind: com.intellij.openapi.editor.EditorKind = com.intellij.openapi.editor.EditorKind.MAIN_EDITOR
  val caretModel = com.intellij.openapi.editor.CaretModel()
  val selectionModel = com.intellij.openapi.editor.SelectionModel()
  /** The scroll pane around the content component, and the editor's whole component (which holds it). */
  val scrollPane: javax.swing.JScrollPane by lazy { javax.swing.JScrollPane(contentComponent) }
  val component: JComponent by lazy { javax.swing.JPanel(java.awt.BorderLayout()).apply { add(scrollPane) } }
  /** Whether painting is suppressed (while the editor is shown elsewhere). */
  @Volatile var isPaintingSuppressed: Boolean = false
    private set

  fun suppressPainting(suppress: Boolean) { isPaintingSuppressed = suppress }
}

class EditorComponentImpl(val editor: EditorImpl) : JComponent()
