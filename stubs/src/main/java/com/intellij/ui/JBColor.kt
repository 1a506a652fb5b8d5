// Stand-in for the host platform's theme-aware colour: the light variant unless the dark theme is on.
package com.intellij.ui

import java.awt.Color

open class JBColor(private val regular: Color, private val dark: Color) : Color(regular.red, regular.green, regular.blue, regular.alpha) {
  constructor(rgb: Int, darkRgb: Int) : this(Color(rgb), Color(darkRgb))

  companion object {
    /** Whether the dark theme is on (system property `jb.dark`). */
    @JvmStatic fun isBright(): Boolean = !java.lang.Boolean.getBoolean("jb.dark")

    @JvmField val MAGENTA: JBColor = JBColor(Color.MAGENTA, Color(0xC8, 0x4F, 0xC8))
    @JvmField val PanelBackground: JBColor = JBColor(Color(0xF2, 0xF2, 0xF2), Color(0x3C, 0x3F, 0x41))
  }
}
