/*
 * Models a remote client's sessions as service containers. There is one application-level session
 * per client id, and one project-level session per project that points back to it and reads its
 * client id from it. Each container offers itself as a constructor argument to the services it
 * creates. A project session also offers its project and app session. A project session can create
 * eagerly the services its descriptor marks for preloading. Listeners get callbacks before and
 * after a project session becomes presentable, and when its backend is initialized with a
 * solution.
 */
package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.host.PluginDescriptor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CopyOnWriteArrayList

/** A remote client's application-level session: its services are created per session (`appClientService` entries). */
class RemoteAppSessionImpl(override val clientId: ClientId) : ServiceContainer("appClient"), ClientAppSession {
  override val isRemote: Boolean get() = true
  /**
   * Copy-on-write, so iterating the project sessions while another thread adds or removes one does
   * not throw.
   */
  override val projectSessions: MutableList<ClientProjectSession> = CopyOnWriteArrayList()
  override fun constructorArguments(): List<Any> = listOf(this)
}

/** A remote client's session in one project (`projectClientService` entries). */
class RemoteProjectSessionImpl(override val project: Project, override val appSession: RemoteAppSessionImpl) :
  ServiceContainer("projectClient"), ClientProjectSession {
  override val isRemote: Boolean get() = true
  override val clientId: ClientId get() = appSession.clientId
  override fun constructorArguments(): List<Any> = listOf(this, project, appSession)

  /** Creates the services the descriptor marks `preload="true"`. */
  fun preloadServices(scope: CoroutineScope) {
    for (entry in PluginDescriptor.entries("projectClientService")) {
      // Only the exact string "true" preloads; a missing attribute or any other value skips the
      // entry.
      if (entry["preload"] != "true") continue
      // The interface name is preferred over the implementation name; an entry with neither is
      // skipped instead of failing the loop.
      val name = entry["serviceInterface"] ?: entry["serviceImplementation"] ?: continue
      getService(Class.forName(name, true, javaClass.classLoader))
    }
  }
}

/** Told as a client's project session is created and set up. */
interface RemoteClientSessionListener {
  fun beforePresentableSessionCreated(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl)
  fun onPresentableSessionCreated(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl)
  fun onSessionBackendInitialized(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl, solution: Solution)
}
