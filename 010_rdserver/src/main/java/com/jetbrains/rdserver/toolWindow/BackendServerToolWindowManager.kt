/*
 * Tracks a project's backend tool windows by id, which of them are shown, and the id of the active
 * one. A window must be registered before show, activate and hide can act on it. Unregistering
 * hides a window, then disposes it. An optional host manager looks up the host's window of the
 * same id.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import java.util.concurrent.ConcurrentHashMap

/** The project's backend tool windows by id: which are shown and which one is active. */
internal class BackendServerToolWindowManager(private val project: Project) : ToolWindowManager() {
  private val windows = ConcurrentHashMap<String, BackendToolWindow>()
  private val shown = ConcurrentHashMap.newKeySet<String>()
  @Volatile private var activeId: String? = null

  /** The host's own tool window manager, whose windows stand behind the backend ones. */
  @Volatile var hostManager: ToolWindowManager? = null

  fun registerToolWindow(window: BackendToolWindow) {
    // A window registered under an id already in use replaces the old one in the map.
    windows[window.id] = window
  }

  override fun getToolWindowIds(): Array<String> = windows.keys.toTypedArray()

  override fun getToolWindow(id: String?): ToolWindow? = id?.let { windows[it] }

  fun getHostToolWindow(id: String): ToolWindow? = hostManager?.getToolWindow(id)

  fun isActiveToolWindow(id: String): Boolean = activeId == id

  fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    showToolWindow(id)
    activeId = id
    runnable?.run()
  }

  fun showToolWindow(id: String) {
    val window = windows[id] ?: return
    // Publishes toolWindowShown only the first time a registered id is shown; unknown ids and
    // repeated shows do nothing.
    if (shown.add(id)) project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC).toolWindowShown(window)
  }

  fun hideToolWindow(id: String, moveFocus: Boolean) {
    shown.remove(id)
    // Hiding the active window leaves no window active.
    if (activeId == id) activeId = null
  }

  fun unregisterToolWindow(id: String) {
    hideToolWindow(id, false)
    windows.remove(id)?.let { Disposer.dispose(it.disposable) }
  }
}
