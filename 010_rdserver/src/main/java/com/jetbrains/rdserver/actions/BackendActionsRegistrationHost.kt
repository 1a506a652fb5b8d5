package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AsyncActionsModel

/** Sends the registered actions to a client, and sends an action again when its template presentation changes. */
class BackendActionsRegistrationHost(session: ClientAppSession) {
  val converter: BackendActionConverter = BackendActionConverter(session)
  private val options = BackendActionConverter.Options()

  suspend fun sendActionRegistry(model: AsyncActionsModel) {
    val actionManager = ActionManager.getInstance()
    val actions = actionManager.getActionIdList("").mapNotNull { actionManager.getAction(it) }
    for (action in actions) {
      action.templatePresentation.addPropertyChangeListener(BackendActionsRegistrationHostChangeListener(this, action, options, model))
    }
    BackendActionsRegistrationHostSendActionRegistry(model, actions.mapNotNull { converter.createModel(it, options) })()
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendActionsRegistrationHost = session.getService(BackendActionsRegistrationHost::class.java)
  }
}
