// Stand-in for the host platform's UI fonts: the label font of the Swing look and feel.
package com.intellij.util.ui

import java.awt.Font
import javax.swing.UIManager

class JBFont private constructor(font: Font) : Font(font) {
  companion object {
    @JvmStatic fun label(): JBFont = JBFont(UIManager.getFont("Label.font") ?: Font(Font.DIALOG, Font.PLAIN, 13))
  }
}
