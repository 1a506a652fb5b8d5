/*
 * Declares an extension contract that builds an ActionTimestampSet from either a live DataContext
 * or a transferred ActionTimestampSetModel; implementations are looked up through EP.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.ActionTimestampSetModel

/**
 * Provide the backend specific timestamps within an [ActionTimestampSet].
 */
interface BackendActionTimestampProvider {
  fun createSet(dataContext: DataContext): ActionTimestampSet
  /**
   * Counterpart that rebuilds a set from its model form rather than from current UI data.
   */
  fun createSet(setModel: ActionTimestampSetModel): ActionTimestampSet

  companion object {
    val EP = ExtensionPointName<BackendActionTimestampProvider>("")
  }
}
