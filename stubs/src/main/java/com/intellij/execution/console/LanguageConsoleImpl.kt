// Stand-in for the host platform's language console: a console view with an input editor below its history.
package com.intellij.execution.console

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.awt.BorderLayout

open class LanguageConsoleImpl(project: Project?, historyEditor: Editor, val consoleEditor: Editor) : ConsoleViewImpl(project, historyEditor) {
  init {
    add(consoleEditor.contentComponent, BorderLayout.SOUTH)
  }
}
