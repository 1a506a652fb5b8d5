// Stand-in for the host platform's action update session: updates actions once and keeps what it computed
// (presentations and group children) in caches keyed by action and cache name.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  suspend fun presentationEx(action: AnAction): Presentation
  suspend fun children(group: ActionGroup): List<AnAction>
}

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  /** Visits every cached value: the action, the cache's name and the value kept for it. */
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit)
}

open class SuspendingUpdateSessionImpl(private val dataContext: DataContext, private val place: String) : SuspendingUpdateSessionInternal {
  private val caches = LinkedHashMap<Pair<AnAction, String>, Any>()

  override suspend fun presentationEx(action: AnAction): Presentation = synchronized(caches) {
    caches.getOrPut(action to PRESENTATION) {
      action.templatePresentation.clone().also { action.update(AnActionEvent(dataContext, it, place)) }
    } as Presentation
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun children(group: ActionGroup): List<AnAction> = synchronized(caches) {
    caches.getOrPut(group to CHILDREN) { group.getChildren(null).toList() } as List<AnAction>
  }

  override fun visitCaches(visitor: (AnAction, String, Any) -> Unit) {
    val entries = synchronized(caches) { caches.entries.toList() }
    for ((key, value) in entries) visitor(key.first, key.second, value)
  }

  companion object {
    const val PRESENTATION = "presentation"
    const val CHILDREN = "children"
  }
}
