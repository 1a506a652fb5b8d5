// Stand-in for the JetBrains Runtime API (com.jetbrains.JBR): the font metrics accessor, measured with plain AWT.
package com.jetbrains

import java.awt.Font
import java.awt.FontMetrics
import java.awt.font.FontRenderContext

object JBR {
  /** Measures fonts in a given render context. */
  interface FontMetricsAccessor {
    fun getMetrics(font: Font, context: FontRenderContext): FontMetrics
    fun codePointWidth(metrics: FontMetrics, codePoint: Int): Float
  }

  private class ContextFontMetrics(font: Font, val context: FontRenderContext) : FontMetrics(font) {
    override fun getFontRenderContext(): FontRenderContext = context
  }

  private val accessor = object : FontMetricsAccessor {
    override fun getMetrics(font: Font, context: FontRenderContext): FontMetrics = ContextFontMetrics(font, context)

    override fun codePointWidth(metrics: FontMetrics, codePoint: Int): Float =
      metrics.font.getStringBounds(String(Character.toChars(codePoint)), metrics.fontRenderContext).width.toFloat()
  }

  @JvmStatic
  fun getFontMetricsAccessor(): FontMetricsAccessor = accessor
}
