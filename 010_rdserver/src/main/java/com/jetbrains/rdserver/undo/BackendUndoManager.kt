package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.bind

/** The backend's undo manager: knows whether it is serving a frontend's undo request. */
abstract class BackendUndoManager : UndoManager() {
  abstract val isFrontendRequestProcessing: Boolean

  /** The id the session knows the reference's file by. */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? = docRef.file?.bind(session)
}
