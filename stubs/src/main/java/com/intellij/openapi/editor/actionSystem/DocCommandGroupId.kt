// Stand-in for the host platform's per-document command group id (commands under one id merge for undo).
package com.intellij.openapi.editor.actionSystem

import com.intellij.openapi.editor.Document

class DocCommandGroupId private constructor(val document: Document, val groupId: Any) {
  companion object {
    @JvmStatic fun noneGroupId(document: Document): DocCommandGroupId = DocCommandGroupId(document, Any())
    @JvmStatic fun withGroupId(document: Document, groupId: Any): DocCommandGroupId = DocCommandGroupId(document, groupId)
  }
}
