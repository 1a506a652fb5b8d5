// Stand-in for the protocol's generated font metrics models: the text rendering properties a client reports to
// the host of a remote control session, and the metrics it sends on request.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal

enum class FontType { UI, Editor, Monospaced }

enum class TextAntiAliasing { Off, Greyscale, Subpixel }

data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: TextAntiAliasing,
  val fractionalMetrics: Boolean,
)

/** Advances of the first 128 code points, of one CJK ideograph and of one Hangul syllable. */
class CharacterAdvances(val asciiAdvances: FloatArray, val cjkAdvance: Float, val hangulAdvance: Float)

class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

class RemoteTextRenderingProperties(
  val uiAntiAliasing: TextAntiAliasing,
  val uiFractionalMetrics: Boolean,
  val editorAntiAliasing: TextAntiAliasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)

/** A client's remote control session with the host. */
class RemoteControlSession {
  val textRenderingProperties = OptProperty<RemoteTextRenderingProperties>()
  val additionalFontMetrics = Signal<List<FontMetrics>>()
}
