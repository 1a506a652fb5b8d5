/*
 * Keeps a client session's document synchronizers by document id, so an id received over the
 * protocol resolves back to its synchronizer. Registering a second synchronizer with the same id
 * replaces the first.
 */
package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.document.DocumentSynchronizer
import com.jetbrains.rd.ide.model.RdDocumentId
import java.util.concurrent.ConcurrentHashMap

/** A client session's document synchronizers, by document id. */
class BackendDocumentSynchronizers(private val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<RdDocumentId, DocumentSynchronizer>()

  fun register(synchronizer: DocumentSynchronizer) { synchronizers[synchronizer.documentId] = synchronizer }
  fun get(documentId: RdDocumentId): DocumentSynchronizer? = synchronizers[documentId]

  companion object {
    fun getInstance(session: ClientAppSession): BackendDocumentSynchronizers = session.getService(BackendDocumentSynchronizers::class.java)
  }
}

/**
 * Null when nothing with this id has been registered for the session.
 */
fun RdDocumentId.toSynchronizerOrNull(session: ClientAppSession): DocumentSynchronizer? =
  BackendDocumentSynchronizers.getInstance(session).get(this)
