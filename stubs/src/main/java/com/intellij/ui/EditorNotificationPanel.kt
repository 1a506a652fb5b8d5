// Stand-in for the host platform's notification strip: a panel with a text, a tooltip and a close button.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.Color
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

open class EditorNotificationPanel(background: Color? = null) : JPanel(BorderLayout()) {
  private val label = JLabel()
  private val closeButton = JButton("x")
  private var closeAction: Runnable? = null

  init {
    if (background != null) this.background = background
    add(label, BorderLayout.CENTER)
    closeButton.isVisible = false
    closeButton.addActionListener { closeAction?.run() }
    add(closeButton, BorderLayout.EAST)
  }

  var text: String
    get() = label.text ?: ""
    set(value) { label.text = value }

  /** Shows the close button, which runs [action]. */
  fun setCloseAction(action: Runnable) {
    closeAction = action
    closeButton.isVisible = true
  }

  /** Presses the close button. */
  fun close() = closeAction?.run()
}
