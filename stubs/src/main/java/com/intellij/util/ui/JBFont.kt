// Stand-in for the host platform's UI fonts: the label font of the Swing look and feel.
package com.intellij.util.ui

import java.awt.Font
import javax.swing.UIManager

class JBFont private constructor(font: Font) : Font(font) {
  fun biggerOn(size: Float): JBFont = JBFont(deriveFont(this.size2D + size))
  fun lessOn(size: Float): JBFont = JBFont(deriveFont(this.size2D - size))
  fun asBold(): JBFont = JBFont(deriveFont(Font.BOLD))
  fun asPlain(): JBFont = JBFont(deriveFont(Font.PLAIN))

  companion object {
    @JvmStatic fun label(): JBFont = JBFont(UIManager.getFont("Label.font") ?: Font(Font.DIALOG, Font.PLAIN, 13))
    @JvmStatic fun regular(): JBFont = label()
    @JvmStatic fun small(): JBFont = label().lessOn(2f)
    @JvmStatic fun h1(): JBFont = label().biggerOn(9f).asBold()
  }
}
