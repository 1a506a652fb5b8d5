// Stand-in for the host platform's per-client editor manager: which client an editor was opened for.
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.util.Key

class ClientEditorManager {
  companion object {
    private val CLIENT_ID_KEY: Key<ClientId> = Key.create("ClientEditorManager.clientId")

    /** The client the editor was opened for, or null for an editor nobody was assigned. */
    @JvmStatic fun getClientId(editor: Editor): ClientId? = editor.getUserData(CLIENT_ID_KEY)

    /** Marks the editor as opened for [clientId]. */
    @JvmStatic fun assignClientId(editor: Editor, clientId: ClientId?) = editor.putUserData(CLIENT_ID_KEY, clientId)
  }
}
