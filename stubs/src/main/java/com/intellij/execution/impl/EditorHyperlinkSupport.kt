// Stand-in for the host platform's console hyperlink support: the text of a document line.
package com.intellij.execution.impl

import com.intellij.openapi.editor.impl.DocumentImpl

object EditorHyperlinkSupport {
  @JvmStatic fun getLineText(document: DocumentImpl, lineNumber: Int, includeEol: Boolean): String {
    val start = document.getLineStartOffset(lineNumber)
    var end = document.getLineEndOffset(lineNumber)
    if (includeEol && end < document.textLength) end++
    return document.text.substring(start, end)
  }
}
