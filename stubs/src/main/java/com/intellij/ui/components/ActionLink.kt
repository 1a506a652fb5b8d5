// Stand-in for the host platform's link: a borderless button that looks like a hyperlink and runs its action.
package com.intellij.ui.components

import java.awt.Cursor
import java.awt.event.ActionEvent
import javax.swing.JButton

open class ActionLink(text: String = "", action: ((ActionEvent) -> Unit)? = null) : JButton(text) {
  init {
    isBorderPainted = false
    isContentAreaFilled = false
    cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
    if (action != null) addActionListener { action(it) }
  }

  constructor(text: String, listener: java.awt.event.ActionListener) : this(text, { e: ActionEvent -> listener.actionPerformed(e) })
}
