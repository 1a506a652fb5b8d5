/*
 * Holds prepared registration models and, when invoked, sends them to the client.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel

internal class BackendActionsRegistrationHostSendActionRegistry(
  private val actionsModel: AsyncActionsModel,
  private val models: List<ActionRegistrationModel>
) {
  /**
   * Sends the whole list in one registerActions event, in the list's order.
   */
  suspend operator fun invoke() {
    actionsModel.registerActions.fire(models)
  }
}
