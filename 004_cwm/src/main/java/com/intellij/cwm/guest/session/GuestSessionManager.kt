package com.intellij.cwm.guest.session

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The project's guest sessions: the connection manager the host hands it, through which guests connect. */
class GuestSessionManager(private val project: Project) {
  @Volatile
  private var connectionManager: Any? = null

  fun setConnectionManager(manager: Any) {
    connectionManager = manager
  }

  fun connectionManager(): Any = checkNotNull(connectionManager) { "No connection manager for ${project.name}" }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): GuestSessionManager = project.service()
  }
}
