package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/**
 * The components of remote settings pages kept after their pages were hidden, most recent first: at most [capacity];
 * the oldest is let go when a new one comes, and its page is told so it may dispose of it.
 */
internal class DirectTransferComponentsCache(private val capacity: Int) {
  private val entries = LinkedHashMap<JComponent, () -> Unit>()

  fun putAsFirst(component: JComponent, onEvicted: () -> Unit) {
    val evicted = synchronized(entries) {
      entries.remove(component)
      val newer = LinkedHashMap(entries)
      entries.clear()
      entries[component] = onEvicted
      entries.putAll(newer)
      if (entries.size <= capacity) null
      else entries.keys.last().let { oldest -> entries.remove(oldest) }
    }
    evicted?.invoke()
  }

  fun remove(component: JComponent) {
    synchronized(entries) { entries.remove(component) }
  }

  operator fun contains(component: JComponent): Boolean = synchronized(entries) { component in entries }
}

/** A client session's remote settings (a session service): lifetimes of the pages' components and their caches by project. */
internal class ThinClientRemoteSettingsManager(private val session: ClientAppSession) : Disposable {
  private val caches = ConcurrentHashMap<Any, DirectTransferComponentsCache>()

  fun getDirectTransferComponentsCache(project: Project?): DirectTransferComponentsCache =
    caches.computeIfAbsent(project ?: NO_PROJECT) { DirectTransferComponentsCache(CACHED_COMPONENTS) }

  override fun dispose() {
    caches.clear()
  }

  companion object {
    private val NO_PROJECT = Any()
    private const val CACHED_COMPONENTS = 5

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      session.getService(ThinClientRemoteSettingsManager::class.java)
  }
}
