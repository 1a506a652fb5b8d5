// Stand-in for the host platform's editor font preferences: the family, its sub-families and sizes.
package com.intellij.openapi.editor.colors

class FontPreferences(
  var fontFamily: String = "Monospaced",
  var regularSubFamily: String? = null,
  var boldSubFamily: String? = null,
) {
  private val sizes = HashMap<String, Float>()

  fun getSize2D(family: String): Float = sizes[family] ?: DEFAULT_FONT_SIZE

  fun setSize2D(family: String, size: Float) { sizes[family] = size }

  companion object {
    const val DEFAULT_FONT_SIZE: Float = 13f
  }
}
