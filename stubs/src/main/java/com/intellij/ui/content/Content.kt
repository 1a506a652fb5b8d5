// Stand-in for the host platform's content: one tab of a tool window, with its name.
package com.intellij.ui.content

import javax.swing.JComponent

interface Content {
  val displayName: String?
  val component: JComponent
}

interface ContentManagerListener {
  fun contentAdded(content: Content) {}
  fun contentRemoved(content: Content) {}
  fun selectionChanged(content: Content?) {}
}
