package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BePopupUiModel

/** A client session's popup model: the backend popups and balloons shown to that client, by id. */
class BackendPopupModelHost(private val session: ClientAppSession) : Disposable {
  val uiModel: BePopupUiModel = BePopupUiModel()

  override fun dispose() {}

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.getService(BackendPopupModelHost::class.java)
  }
}
