// Stand-in for the host platform's editor colour scheme.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes

interface EditorColorsScheme {
  fun getName(): String
  fun getAttributes(key: TextAttributesKey): TextAttributes? = null
  /** The keys the scheme sets attributes for. */
  fun getAttributesKeys(): Collection<TextAttributesKey> = emptyList()
  /** The editor font of the scheme. */
  val fontPreferences: FontPreferences get() = FontPreferences()
}
