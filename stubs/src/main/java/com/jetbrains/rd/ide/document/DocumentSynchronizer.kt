// Stand-in for the rd platform's document synchronizers: keep a document in step with its copy on a client.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdDocumentId

interface DocumentSynchronizer {
  val documentId: RdDocumentId
  val document: Document
}

/** A synchronizer that sends changes through the client's patch engine. */
interface PatchEngineDocumentSynchronizer : DocumentSynchronizer {
  /** Sends the document's whole text as the first change. */
  fun sendInitialTextChange()
}
