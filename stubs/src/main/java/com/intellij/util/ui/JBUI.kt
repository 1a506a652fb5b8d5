// Stand-in for the host platform's UI metrics and theme colours.
package com.intellij.util.ui

import java.awt.Color

object JBUI {
  object Borders {
    @JvmStatic fun empty(): javax.swing.border.Border = javax.swing.BorderFactory.createEmptyBorder()
    @JvmStatic fun empty(offsets: Int): javax.swing.border.Border = empty(offsets, offsets, offsets, offsets)
    @JvmStatic fun empty(topAndBottom: Int, leftAndRight: Int): javax.swing.border.Border = empty(topAndBottom, leftAndRight, topAndBottom, leftAndRight)
    @JvmStatic fun empty(top: Int, left: Int, bottom: Int, right: Int): javax.swing.border.Border =
      javax.swing.BorderFactory.createEmptyBorder(top, left, bottom, right)
    @JvmStatic fun emptyTop(offset: Int): javax.swing.border.Border = empty(offset, 0, 0, 0)
  }

  /** A size (no scaling in this stand-in). */
  @JvmStatic fun size(width: Int, height: Int): java.awt.Dimension = java.awt.Dimension(width, height)

  /** A scaled size value (no scaling in this stand-in). */
  class JBValue(private val value: Float) {
    val float: Float get() = value
    fun get(): Int = value.toInt()
  }

  object CurrentTheme {
    object MainToolbar {
      object Dropdown {
        @JvmStatic fun borderInsets(): java.awt.Insets = java.awt.Insets(0, 0, 0, 0)
      }
      object Button {
        @JvmStatic fun hoverArc(): JBValue = JBValue(8f)
      }
    }
    object StatusBar {
      object Widget {
        /** Names of the borders of status bar widgets (see com.intellij.ui.border.NamedBorder). */
        @JvmStatic fun borderName(): String = "StatusBar.Widget.border"
        @JvmStatic fun iconBorderName(): String = "StatusBar.Widget.iconBorder"
      }
    }

    object Validator {
      @JvmStatic fun warningBackgroundColor(): Color = Color(0xFF, 0xF8, 0xE1)
    }
  }
}
