// Stand-in for the host platform's action manager (an application service): keeps the registered actions by id.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.ConcurrentHashMap

open class ActionManager {
  private val actions = ConcurrentHashMap<String, AnAction>()
  private val ids = ConcurrentHashMap<AnAction, String>()

  /**
   * A taken id is overwritten here, whereas the platform reports the duplicate and keeps the first
   * action.
   */
  fun registerAction(actionId: String, action: AnAction) { actions[actionId] = action; ids[action] = actionId }
  fun unregisterAction(actionId: String) { actions.remove(actionId)?.let { ids.remove(it) } }
  fun getAction(actionId: String): AnAction? = actions[actionId]
  fun getId(action: AnAction): String? = ids[action]
  fun getActionIdList(idPrefix: String): List<String> = actions.keys.filter { it.startsWith(idPrefix) }.sorted()

  companion object {
    @JvmStatic fun getInstance(): ActionManager = ApplicationManager.getApplication().getService(ActionManager::class.java)
  }
}
