/*
 * Keeps one change listener per registered action in a list shared by sendActionRegistry and
 * session disposal, both working under its lock. Each send replaces the old listeners and then
 * sends the converted registry.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AsyncActionsModel
import java.beans.PropertyChangeListener

/** Sends the registered actions to a client, and sends an action again when its template presentation changes. */
class BackendActionsRegistrationHost(session: ClientAppSession) {
  val converter: BackendActionConverter = BackendActionConverter(session)
  private val options = BackendActionConverter.Options()
  private val listeners = mutableListOf<Pair<Presentation, PropertyChangeListener>>()

  init {
    // Once the session is disposed, its listeners are taken off every presentation, so none of
    // them stays attached afterwards.
    Disposer.register(session) { removeListeners() }
  }

  private fun removeListeners() {
    synchronized(listeners) {
      listeners.forEach { (presentation, listener) -> presentation.removePropertyChangeListener(listener) }
      listeners.clear()
    }
  }

  suspend fun sendActionRegistry(model: AsyncActionsModel) {
    val actionManager = ActionManager.getInstance()
    // The empty prefix matches every registered id; ids whose action lookup gives null are
    // dropped.
    val actions = actionManager.getActionIdList("").mapNotNull { actionManager.getAction(it) }
    // Clearing first keeps one listener per action, so a second send does not stack duplicates.
    removeListeners()
    for (action in actions) {
      val listener = BackendActionsRegistrationHostChangeListener(this, action, options, model)
      action.templatePresentation.addPropertyChangeListener(listener)
      synchronized(listeners) { listeners.add(action.templatePresentation to listener) }
    }
    // Actions without an id yield a null model and are left out; the rest go in one call.
    BackendActionsRegistrationHostSendActionRegistry(model, actions.mapNotNull { converter.createModel(it, options) })()
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendActionsRegistrationHost = session.getService(BackendActionsRegistrationHost::class.java)
  }
}
