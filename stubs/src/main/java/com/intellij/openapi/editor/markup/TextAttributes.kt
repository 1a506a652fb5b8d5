// Stand-in for the host platform's text attributes: the colours and font style of highlighted text.
package com.intellij.openapi.editor.markup

import java.awt.Color

data class TextAttributes(
  val foregroundColor: Color? = null,
  val backgroundColor: Color? = null,
  val effectColor: Color? = null,
  val fontType: Int = 0,
)
