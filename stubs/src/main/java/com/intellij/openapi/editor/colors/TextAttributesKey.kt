// Stand-in for the host platform's text attributes key: names a highlighting style.
package com.intellij.openapi.editor.colors

data class TextAttributesKey(val externalName: String) {
  companion object {
    @JvmStatic fun createTextAttributesKey(externalName: String): TextAttributesKey = TextAttributesKey(externalName)
  }
}
