package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

/** Keeps an editor in step with its text control on a client. */
interface EditorSynchronizer {
  val controlId: TextControlId
  val editor: Editor
  fun sendInitialCaretState()
}

private val TEXT_CONTROL_ID = Key.create<TextControlId>("backend.text.control.id")

/** The text control id the editor is shown under on its client, once it is bound to one. */
fun Editor.getTextControlId(): TextControlId? = getUserData(TEXT_CONTROL_ID)

/** A client session's editors, by text control id. */
class BackendEditorHost(private val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<TextControlId, EditorSynchronizer>()

  fun register(synchronizer: EditorSynchronizer) {
    synchronizers[synchronizer.controlId] = synchronizer
    synchronizer.editor.putUserData(TEXT_CONTROL_ID, synchronizer.controlId)
  }

  fun tryGetSynchronizer(controlId: TextControlId): EditorSynchronizer? = synchronizers[controlId]

  /** The editor this session's client shows under [controlId]. */
  fun tryGetOwnRemoteEditor(controlId: TextControlId): Editor? = synchronizers[controlId]?.editor

  fun textControlIdFor(editor: Editor): TextControlId? = synchronizers.values.firstOrNull { it.editor == editor }?.controlId

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.getService(BackendEditorHost::class.java)

    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? = getInstance(session).textControlIdFor(editor)
  }
}
