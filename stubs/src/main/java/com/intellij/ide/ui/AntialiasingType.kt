// Stand-in for the host platform's text antialiasing setting: the AWT hint of the UI's or the editor's setting.
package com.intellij.ide.ui

import java.awt.RenderingHints

enum class AntialiasingType(val hint: Any) {
  SUBPIXEL(RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB),
  GREYSCALE(RenderingHints.VALUE_TEXT_ANTIALIAS_ON),
  OFF(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

  companion object {
    /** The hint of the editor's setting ([inEditor]) or of the UI's. */
    @JvmStatic
    fun getKeyForCurrentScope(inEditor: Boolean): Any {
      val settings = UISettings.getInstance()
      return (if (inEditor) settings.editorAntialiasing else settings.ideAntialiasing).hint
    }
  }
}
