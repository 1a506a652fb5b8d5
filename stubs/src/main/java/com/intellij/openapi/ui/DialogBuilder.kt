// Stand-in for the host platform's dialog builder: a modal dialog with a title, a centre panel and OK/Cancel actions;
// [show] returns the exit code (0 for OK, 1 for Cancel or closing).
package com.intellij.openapi.ui

import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel

open class DialogBuilder {
  /** An action button of the dialog. */
  class CustomizableAction(internal val exitCode: Int, text: String) {
    internal var text: String = text
      private set

    fun setText(text: String) { this.text = text }
  }

  private var title: String = ""
  private var centerPanel: JComponent? = null
  private val actions = ArrayList<CustomizableAction>()

  fun setTitle(title: String) { this.title = title }

  fun setCenterPanel(panel: JComponent) { centerPanel = panel }

  fun addOkAction(): CustomizableAction = CustomizableAction(OK_EXIT_CODE, "OK").also { actions += it }

  fun addCancelAction(): CustomizableAction = CustomizableAction(CANCEL_EXIT_CODE, "Cancel").also { actions += it }

  fun show(): Int {
    var exitCode = CANCEL_EXIT_CODE
    val dialog = JDialog(null as java.awt.Frame?, title, true)
    dialog.contentPane.layout = BorderLayout()
    centerPanel?.let { dialog.contentPane.add(it, BorderLayout.CENTER) }
    val buttons = JPanel(FlowLayout(FlowLayout.RIGHT))
    for (action in actions.sortedByDescending { it.exitCode }) {
      buttons.add(JButton(action.text).apply { addActionListener { exitCode = action.exitCode; dialog.dispose() } })
    }
    dialog.contentPane.add(buttons, BorderLayout.SOUTH)
    dialog.pack()
    dialog.setLocationRelativeTo(null)
    dialog.isVisible = true
    return exitCode
  }

  companion object {
    const val OK_EXIT_CODE: Int = 0
    const val CANCEL_EXIT_CODE: Int = 1
  }
}
