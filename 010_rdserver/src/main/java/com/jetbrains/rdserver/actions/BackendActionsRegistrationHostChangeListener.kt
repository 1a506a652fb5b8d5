/*
 * Re-sends one action's registration model to the client whenever a watched property changes.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.runInEdt
import com.jetbrains.rd.ide.model.AsyncActionsModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

class BackendActionsRegistrationHostChangeListener(
  private val host: BackendActionsRegistrationHost,
  private val action: AnAction,
  private val options: BackendActionConverter.Options,
  private val actionsModel: AsyncActionsModel
) : PropertyChangeListener {

  /**
   * Ignores the event's contents and rebuilds the whole model from the action and options, on the
   * EDT via runInEdt.
   */
  override fun propertyChange(evt: PropertyChangeEvent) {
    runInEdt {
      // If the converter returns null, nothing is sent.
      host.converter.createModel(action, options)?.let {
        // Wraps the single model in a one-element list because registerActions carries a list.
        actionsModel.registerActions.fire(arrayListOf(it))
      }
    }
  }
}
