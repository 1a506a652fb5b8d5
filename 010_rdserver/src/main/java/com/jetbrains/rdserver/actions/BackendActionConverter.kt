package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** Converts the session's actions to the models the frontend registers. */
class BackendActionConverter(private val session: ClientAppSession) {
  class Options

  /** The registration model of an action that has an id, null for one that has none. */
  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    val id = BackendActionIdProvider.getId(action, session) ?: return null
    return ActionRegistrationModel(id, action.templatePresentation.text, action is ActionGroup)
  }
}
