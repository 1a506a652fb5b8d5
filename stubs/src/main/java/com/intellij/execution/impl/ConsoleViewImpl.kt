// Stand-in for the host platform's console view: a panel that shows console text in an editor.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import javax.swing.JPanel

open class ConsoleViewImpl(val project: Project?, open val editor: Editor?) : JPanel(BorderLayout()) {
  init {
    editor?.let { add(it.contentComponent) }
  }
}
