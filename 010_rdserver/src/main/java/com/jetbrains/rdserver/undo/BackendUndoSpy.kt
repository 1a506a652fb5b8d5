/*
 * Mirrors IDE command and undo events for one project into the patch engine of every remote client
 * session, so each client sees command boundaries, the documents touched and how commands are
 * grouped. A command start opens an accumulating patch session per client on the EDT, pushes a
 * start descriptor and suppresses markup until that session completes. Undoable actions are pushed
 * only to clients that already have an open session. A command finish pushes an update and a
 * finish descriptor, then closes the session. Session and command labels come from a string table
 * in the companion object, decoded lazily by index and cached.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

/**
 * Acts only on events for the project it was created with, and ignores command events while a
 * backend-first undo or redo is running.
 */
@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {
  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return

    // A null command name becomes an empty string, so the labels and descriptor name never contain
    // the text "null".
    val commandName = CommandProcessor.getInstance().currentCommandName ?: ""

    // The session is opened before the block runs, so the start descriptor lands in the new
    // session's change scope.
    withStartSession(decryptString(1736284290 + 43128, 1736284290 + 31650, 60424158555336L.toInt()) + commandName) { session ->
      val projectId = project.getOrCreateRdProjectId()
      // The group is known here only for undo-transparent actions; otherwise it stays null and the
      // real group is sent by commandFinished.
      val groupId = if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) {
        RdTrnspGroupId()
      } else {
        null
      }

      val descriptor = RdPatchCmdDescriptorStart(decryptString(559931040 - 19514, -559931040 + 16760, 75294511758940L.toInt()) + commandName, groupId, project = projectId)
      pushChange(session, RdCmdItem(descriptor))
    }
  }

  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return

    // File ids are resolved separately for each client, because a document may be bound for one
    // session and not for another.
    withSession { session ->
      val documents = action.affectedDocuments
        ?.mapNotNull { session.getFileId(it) }
        ?.toList()

      // The labelled return leaves only this client's lambda, so the remaining sessions are still
      // processed.
      if (documents.isNullOrEmpty()) return@withSession

      // The action type is sent as its toString text, together with the global flag.
      val descriptor = RdPatchUndoableActionUpdate(type.toString(), documents, action.isGlobal, project.getOrCreateRdProjectId())
      pushChange(session, RdCmdItem(descriptor))
    }
  }

  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return

    val currentCommandName = CommandProcessor.getInstance().currentCommandName
    // The session label uses the command name still current in CommandProcessor, while the
    // descriptor below uses the name passed to this callback.
    withCloseSession(decryptString(262402140 + 46788, 262402140 + 48285, 69861675584277L.toInt()) + currentCommandName) { session ->
      val update = RdPatchCmdDescriptorUpdate(
        commandName = decryptString(1896058620 - 18043, -1896058620 + 18334, 114196989387965L.toInt()) + commandName,
        commandGroupId = getGroupId(session, commandGroupId, isTransparent),
        project = project.getOrCreateRdProjectId()
      )

      // The update must come before the finish descriptor, and both come before withCloseSession
      // closes the session after this block.
      pushChange(session, RdCmdItem(update))
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(project.getOrCreateRdProjectId())))
    }
  }

  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project) return
    // isBackendFirstUndoSupported returns false, so as written this method returns here on every
    // call.
    if (!isBackendFirstUndoSupported()) return
    if (undoManager().isFrontendRequestProcessing) return

    // Only text editors are supported

    val textEditor = editor as? TextEditor
    val textControlId = textEditor?.editor?.getTextControlId()
    // A null editor passes with a null control id, but a non-text editor, or a text editor without
    // a control id, stops here.
    if (editor != null && textControlId == null) return

    val projectId = project.getOrCreateRdProjectId()
    // Start and finish are pushed together, and the session is closed right afterwards, so each
    // undo or redo forms a single command with no actions inside it.
    withStartSession(decryptString(-1375972860 + 13168, 1375972860 - 27090, 114891751123266L.toInt())) { session ->
      val descriptorStart = RdPatchCmdDescriptorStart(
        commandName = "",
        commandGroupId = RdUndoGroupId(textControlId, isUndo = isUndo),
        project = projectId
      )

      pushChange(session, RdCmdItem(descriptorStart))

      pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(projectId)))
    }

    withCloseSession(decryptString(-1375972860 + 13169, 1375972860 - 23835, 114891751123266L.toInt())) { }
  }

  override fun commandMergerFlushed(project: Project?) {
  }

  private fun ClientAppSession.getFileId(docRef: DocumentReference): RdFileId? {
    // Returns null when the undo manager has no file id for this document in the given client
    // session.
    return undoManager().getFileId(this, docRef)
  }

  /**
   * Converts [commandGroupId] to a protocol entity
   */
  private fun getGroupId(session: ClientAppSession, commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    // A transparent command always maps to RdTrnspGroupId, whatever commandGroupId holds.
    if (isTransparent) {
      return RdTrnspGroupId()
    }

    // The two editor groups are matched by identity (===), so only those exact objects map to edit
    // and delete groups. DocCommandGroupId and unknown types give null, and strings, ints and
    // documents are wrapped.
    return when {
      commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP -> RdEdtGroupId()
      commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP -> RdDelGroupId()
      commandGroupId is DocCommandGroupId -> null

      commandGroupId is String -> RdStringGroupId(commandGroupId)

      commandGroupId is Int -> RdIntGroupId(commandGroupId)
      commandGroupId is Document -> getDocumentGroupId(session, commandGroupId)

      else -> null
    }
  }

  private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
    // Null when the document has no backing file or the file is not bound for this session.
    val doc = FileDocumentManager.getInstance().getFile(document) ?: return null
    val docId = doc.bind(session)

    return if (docId != null) {
      RdDocGroupId(docId)
    }
    else {
      null
    }
  }

  /**
   * Opens an accumulating patch session for every remote client, runs [block] in it
   * and suppresses markup until that session completes.
   */
  private fun withStartSession(name: String, block: (session: ClientAppSession) -> Unit) {
    withSession(isStart = true) { session ->
      val clientId = session.clientId
      val operationDetails = decryptString(-1344778200 + 44979, -1344778200 + 22928, 69317821928421L.toInt()) + name +
                             decryptString(-1344778200 + 44978, 1344778200 - 17102, 69317821928421L.toInt()) + clientId
      // UNDISPATCHED runs the coroutine on the calling thread until its first suspension, so the
      // session opens and block runs before this call returns unless something earlier suspends.
      BackendPatchEngineHost.getInstance(session).scope.launch(Dispatchers.EDT + ClientId.coroutineContext(), CoroutineStart.UNDISPATCHED) {
        val engine = session.getEngine()
        val rdOperation = engine.openAccumulatingSession(isExecutionContext = true, operationDetails, session)
        block(session)
        // Markup stays suppressed for the lifetime of this definition, which ends when the patch
        // session completes.
        val definition = LifetimeDefinition()
        try {
          val lifetime = definition.lifetime
          BackendMarkupSuppressors.getInstance(session).globalSuppressor.suppress(lifetime, operationDetails)
          // Suspends until the session completes, which is expected to follow closeCurrentSession
          // in withCloseSession.
          rdOperation.session.awaitCompleted()
        }
        finally {
          // Terminating in finally ends the suppression even if the wait is cancelled or throws.
          definition.terminate()
        }
      }
    }
  }

  /**
   * Runs [block] for every remote client that has an open session and then closes that session.
   * @see withStartSession
   */
  private fun withCloseSession(name: String, block: (session: ClientAppSession) -> Unit) {
    // The block runs before the close, so anything it pushes still goes into the open session.
    // Clients without a current session are skipped by withSession.
    withSession { session ->
      block(session)

      val engine = session.getEngine()
      val clientId = session.clientId
      // The close label wraps the given name and client id with table strings, the same way
      // withStartSession builds its open label.
      engine.closeCurrentSession(decryptString(323742900 - 64521, 323611830 + 54801, 118381859904651L.toInt()) + name +
                                 decryptString(323742900 - 64522, 323611830 + 45050, 118381859904651L.toInt()) + clientId)
    }
  }

  private fun withSession(isStart: Boolean = false, block: (session: ClientAppSession) -> Unit) {
    // With isStart false, clients with no current patch session are skipped. With isStart true,
    // every remote client is visited so that a session can be opened.
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { session ->
      if (!isStart && (session.getEngine() as RdPatchEngine).currentSession == null) return@forEachSession
      block(session)
    }
  }

  private fun pushChange(session: ClientAppSession, step: RdPatchItem) {
    // Goes into the engine's current change scope, so it only reaches a command when a session has
    // been opened for this client.
    session.getEngine().currentChangeScope.pushChange(step)
  }

  /**
   * Returning false also makes isUndoRedoBackendFirstInProgress always false.
   */
  private fun isBackendFirstUndoSupported(): Boolean = false

  /**
   * Throws ClassCastException if the project's UndoManager is not a BackendUndoManager.
   */
  private fun undoManager() = UndoManager.getInstance(project) as BackendUndoManager

  private fun isUndoRedoBackendFirstInProgress(): Boolean {
    // Short-circuits, so the undo manager is not queried while backend-first undo is unsupported.
    return isBackendFirstUndoSupported() && (undoManager().isUndoInProgress || undoManager().isRedoInProgress)
  }

  companion object {
    // Per-position XOR masks used when unpacking the string table
    private val TABLE_MASKS = intArrayOf(40, 102, 62, 62, 45, 86, 84)

    // Key offsets selected by the first character of an encoded entry
    private val KEY_OFFSETS = intArrayOf(
      25, 212, 176, 10, 46, 76, 8, 167, 144, 91, 38, 241, 250, 34, 177, 54,
      213, 126, 127, 237, 159, 108, 59, 53, 180, 253, 209, 193, 172, 192, 173, 112,
      248, 70, 13, 78, 51, 155, 120, 154, 115, 20, 97, 111, 15, 58, 125, 116,
      31, 234, 45, 47, 22, 41, 136, 200, 57, 216, 238, 63, 225, 9, 164, 122,
      95, 60, 44, 75, 161, 210, 191, 145, 48, 244, 88, 89, 243, 64, 207, 137,
      84, 114, 18, 236, 5, 218, 224, 196, 189, 252, 187, 223, 106, 86, 33, 219,
      140, 56, 147, 110, 168, 181, 128, 100, 113, 151, 52, 118, 251, 28, 208, 39,
      162, 21, 1, 199, 204, 220, 135, 23, 101, 186, 12, 6, 217, 35, 158, 222,
      69, 30, 153, 27, 62, 188, 67, 230, 185, 141, 94, 240, 7, 130, 129, 66,
      242, 184, 215, 99, 40, 131, 195, 55, 205, 124, 73, 117, 254, 87, 163, 232,
      228, 65, 160, 74, 42, 226, 156, 103, 14, 19, 246, 235, 82, 197, 96, 68,
      92, 32, 229, 36, 142, 174, 157, 178, 175, 194, 71, 214, 138, 233, 79, 179,
      109, 183, 182, 121, 37, 119, 239, 132, 146, 83, 227, 29, 102, 171, 49, 105,
      50, 85, 221, 107, 16, 169, 4, 203, 90, 152, 3, 166, 17, 255, 139, 11,
      98, 249, 43, 198, 202, 247, 165, 61, 149, 190, 150, 72, 123, 81, 133, 206,
      93, 143, 0, 134, 2, 211, 245, 231, 170, 26, 80, 201, 24, 77, 104, 148
    )

    /**
     * Built once when the class is initialised and holds 20 entries, which decryptString reads by
     * index.
     */
    private val STRING_TABLE: Array<String?> = unpackStringTable()
    /**
     * Holds decoded results with the same 20 slots as STRING_TABLE, so any index computed by
     * decryptString must be below 20.
     */
    private val STRING_CACHE = arrayOfNulls<String>(20)

    private val BACKEND_COMMAND_PREFIX: String = decryptString(1819624024, -1819623196, 139082106318459L.toInt())

    private fun unpackStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(20)
      // The second call starts filling at the index returned by the first, so the two groups
      // occupy consecutive slots.
      val count = unpackSegments("", 7, 96, table, 0)
      unpackSegments("", 80, 99, table, count)
      return table
    }

    // Each segment is followed by a character holding the length of the next one
    private fun unpackSegments(blob: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      // Starting pos at -1 lets the increment at the top of each pass skip the length character
      // written after the previous segment.
      var count = start
      var length = firstLength
      var pos = -1
      while (true) {
        pos++
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the segment key combined with the mask for its position
          // modulo 7.
          chars[j] = (chars[j].code xor (key xor TABLE_MASKS[j % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        pos += length
        // The loop ends when the position after a segment reaches the end of the blob, and the
        // returned count is the next free table slot.
        if (pos >= blob.length) return count
        length = blob[pos].code
      }
    }

    private fun decryptString(id: Int, keySeed: Int, salt: Int): String {
      // Only the low 16 bits of id XOR salt XOR the constant are kept as the table index.
      val index = (id xor salt xor 0xffffec30.toInt()) and 0xffff
      // Each entry is decoded at most once. Later calls return the cached, interned string.
      if (STRING_CACHE[index] == null) {
        val chars = STRING_TABLE[index]!!.toCharArray()
        // The low byte of the entry's first character picks the offset from KEY_OFFSETS.
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = keySeed xor salt
        // Two 8-bit keys come from the low byte and second byte of keySeed XOR salt, each minus
        // the offset and wrapped back into 0..255 by adding 256 when negative.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character its key is rotated right
        // by three bits within a byte and XORed with the decoded character, so every key depends
        // on the output before it.
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
          }
          else {
            chars[k] = (chars[k].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
          }
        }
        STRING_CACHE[index] = String(chars).intern()
      }
      return STRING_CACHE[index]!!
    }
  }
}
