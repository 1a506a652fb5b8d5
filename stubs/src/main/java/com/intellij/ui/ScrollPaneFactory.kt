// Stand-in for the host platform's scroll pane factory.
package com.intellij.ui

import java.awt.Component
import javax.swing.BorderFactory
import javax.swing.JScrollPane

object ScrollPaneFactory {
  /**
   * Gives a plain JScrollPane, unlike the platform, which gives its own JBScrollPane.
   */
  @JvmStatic
  fun createScrollPane(view: Component?): JScrollPane = JScrollPane(view)

  @JvmStatic
  fun createScrollPane(view: Component?, withoutBorder: Boolean): JScrollPane =
    JScrollPane(view).apply { if (withoutBorder) border = BorderFactory.createEmptyBorder() }
}
