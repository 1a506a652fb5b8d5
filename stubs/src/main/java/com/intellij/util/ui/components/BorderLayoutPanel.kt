// Stand-in for the host platform's border layout panel with its add-to-side helpers.
package com.intellij.util.ui.components

import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JPanel

open class BorderLayoutPanel : JPanel(BorderLayout()) {
  fun addToTop(component: Component): BorderLayoutPanel = also { add(component, BorderLayout.NORTH) }
  fun addToBottom(component: Component): BorderLayoutPanel = also { add(component, BorderLayout.SOUTH) }
  fun addToLeft(component: Component): BorderLayoutPanel = also { add(component, BorderLayout.WEST) }
  fun addToRight(component: Component): BorderLayoutPanel = also { add(component, BorderLayout.EAST) }
  fun addToCenter(component: Component): BorderLayoutPanel = also { add(component, BorderLayout.CENTER) }
}
