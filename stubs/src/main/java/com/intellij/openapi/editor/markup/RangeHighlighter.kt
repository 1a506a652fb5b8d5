// Stand-in for the host platform's range highlighter: a styled range of a document, carrying user data.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.util.UserDataHolder

interface RangeHighlighter : UserDataHolder {
  val startOffset: Int
  val endOffset: Int
  val textAttributesKey: TextAttributesKey?
}
