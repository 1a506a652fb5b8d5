// Stand-in for the host platform's text field with a browse button that picks a file into the field.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JFileChooser
import javax.swing.JPanel
import javax.swing.JTextField

class TextFieldWithBrowseButton(val browseDialogTitle: String? = null) : JPanel(BorderLayout()) {
  val textField = JTextField()
  private val button = JButton("...")

  init {
    add(textField, BorderLayout.CENTER)
    add(button, BorderLayout.EAST)
    button.addActionListener {
      val chooser = JFileChooser().apply { dialogTitle = browseDialogTitle; isFileHidingEnabled = false }
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) text = chooser.selectedFile.path
    }
  }

  var text: String
    get() = textField.text
    set(value) { textField.text = value }
}
