// Stand-in for the rd platform's lux conversions between AWT text rendering hints and the protocol's values.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.codeWithMe.model.TextAntiAliasing
import java.awt.RenderingHints

fun Any?.textAntiAliasingHintToLx(): TextAntiAliasing = when (this) {
  RenderingHints.VALUE_TEXT_ANTIALIAS_ON, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP -> TextAntiAliasing.Greyscale
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR,
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR -> TextAntiAliasing.Subpixel
  else -> TextAntiAliasing.Off
}

fun TextAntiAliasing.toAwtHint(): Any = when (this) {
  TextAntiAliasing.Off -> RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
  TextAntiAliasing.Greyscale -> RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  TextAntiAliasing.Subpixel -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB
}

fun Any?.fractionalMetricsEnabled(): Boolean = this == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun Boolean.fractionalMetricsAwtHint(): Any =
  if (this) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
