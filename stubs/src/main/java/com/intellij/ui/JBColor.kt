// Stand-in for the host platform's theme-aware colour: the light variant unless the dark theme is on.
package com.intellij.ui

import java.awt.Color

open class JBColor(private val regular: Color, private val dark: Color) : Color(regular.red, regular.green, regular.blue, regular.alpha) {
  constructor(rgb: Int, darkRgb: Int) : this(Color(rgb), Color(darkRgb))

  companion object {
    /** Whether the dark theme is on (system property `jb.dark`). */
    @JvmStatic fun isBright(): Boolean = !java.lang.Boolean.getBoolean("jb.dark")

    private val namedColors = java.util.concurrent.ConcurrentHashMap<String, Color>()

    /** The theme's colour of [propertyName] (set with [setNamedColor]); [defaultColor] when the theme has none. */
    @JvmStatic fun namedColor(propertyName: String, defaultColor: Color): JBColor =
      (namedColors[propertyName] ?: defaultColor).let { it as? JBColor ?: JBColor(it, it) }
    @JvmStatic fun setNamedColor(propertyName: String, color: Color) { namedColors[propertyName] = color }

    @JvmStatic fun foreground(): Color = if (isBright()) Color.BLACK else Color(0xBB, 0xBB, 0xBB)

    @JvmStatic fun background(): Color = if (isBright()) Color.WHITE else Color(0x3C, 0x3F, 0x41)

    @JvmField val PINK: JBColor = JBColor(Color.PINK, Color(0xFF, 0x69, 0xB4))
    @JvmField val MAGENTA: JBColor = JBColor(Color.MAGENTA, Color(0xC8, 0x4F, 0xC8))
    @JvmField val PanelBackground: JBColor = JBColor(Color(0xF2, 0xF2, 0xF2), Color(0x3C, 0x3F, 0x41))
  }
}
