// Stand-in for the host platform's UI metrics and theme colours.
package com.intellij.util.ui

import java.awt.Color

object JBUI {
  object Borders {
    @JvmStatic fun empty(): javax.swing.border.Border = javax.swing.BorderFactory.createEmptyBorder()
    @JvmStatic fun empty(offsets: Int): javax.swing.border.Border = empty(offsets, offsets, offsets, offsets)
    @JvmStatic fun empty(topAndBottom: Int, leftAndRight: Int): javax.swing.border.Border = empty(topAndBottom, leftAndRight, topAndBottom, leftAndRight)
    /**
     * Uses the offsets as given, while the host's empty borders scale them by the UI scale.
     */
    @JvmStatic fun empty(top: Int, left: Int, bottom: Int, right: Int): javax.swing.border.Border =
      javax.swing.BorderFactory.createEmptyBorder(top, left, bottom, right)
    @JvmStatic fun emptyTop(offset: Int): javax.swing.border.Border = empty(offset, 0, 0, 0)
    @JvmStatic fun emptyRight(offset: Int): javax.swing.border.Border = empty(0, 0, 0, offset)
    @JvmStatic fun empty(insets: java.awt.Insets): javax.swing.border.Border = empty(insets.top, insets.left, insets.bottom, insets.right)
    @JvmStatic fun customLine(color: Color): javax.swing.border.Border = javax.swing.BorderFactory.createLineBorder(color)
  }

  object Fonts {
    @JvmStatic fun label(): JBFont = JBFont.label()
    @JvmStatic fun smallFont(): JBFont = JBFont.small()
  }

  /** A scaled value (the stand-in host's scale is 1). */
  @JvmStatic fun scale(value: Int): Int = value
  @JvmStatic fun insets(top: Int, left: Int, bottom: Int, right: Int): JBInsets = JBInsets(top, left, bottom, right)
  @JvmStatic fun insets(topBottom: Int, leftRight: Int): JBInsets = JBInsets(topBottom, leftRight, topBottom, leftRight)
  @JvmStatic fun insetsTop(top: Int): JBInsets = JBInsets(top, 0, 0, 0)
  @JvmStatic fun insetsBottom(bottom: Int): JBInsets = JBInsets(0, 0, bottom, 0)
  @JvmStatic fun emptyInsets(): JBInsets = JBInsets(0, 0, 0, 0)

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

    object Popup {
      object Selection {
        @JvmField val ARC: JBValue = JBValue(8f)
        @JvmField val LEFT_RIGHT_INSET: JBValue = JBValue(12f)
      }
    }

    object Validator {
      /**
       * A fixed colour for every theme, while the host's colour follows the current theme.
       */
      @JvmStatic fun warningBackgroundColor(): Color = Color(0xFF, 0xF8, 0xE1)
    }
  }
}
