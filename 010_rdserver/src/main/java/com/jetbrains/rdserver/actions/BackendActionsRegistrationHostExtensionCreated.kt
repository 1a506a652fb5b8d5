/*
 * Defers sending the host's action registry to the given model until invoked as a suspend call.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionsModel

internal class BackendActionsRegistrationHostExtensionCreated(
  private val host: BackendActionsRegistrationHost,
  private val model: AsyncActionsModel
) {
  suspend operator fun invoke() {
    host.sendActionRegistry(model)
  }
}
