package com.jetbrains.rdserver.filters

import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes

/** The key whose attributes in [scheme] are [attributes] (a filter gives attributes, the client needs a key). */
internal fun tryRecoverKey(scheme: EditorColorsScheme, attributes: TextAttributes?): TextAttributesKey? {
  if (attributes == null) return null
  return scheme.getAttributesKeys().firstOrNull { scheme.getAttributes(it) == attributes }
}
