// Stand-in for the host platform's registry of client sessions: the host adds a session when a client connects
// and removes it when it leaves.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import java.util.concurrent.CopyOnWriteArrayList

open class ClientAppSessionImpl(override val clientId: ClientId, override val type: ClientType, val protocol: IProtocol? = null) :
  ServiceContainer("application"), ClientAppSession {
  override fun constructorArguments(): List<Any> = listOf(this)
}

open class ClientProjectSessionImpl(override val clientId: ClientId, override val type: ClientType, override val project: Project,
                                    override val appSession: ClientAppSession) : ServiceContainer("project"), ClientProjectSession {
  val protocol: IProtocol? get() = (appSession as? ClientAppSessionImpl)?.protocol
  override fun constructorArguments(): List<Any> = listOf(this, project)
}

/**
 * One process-wide object holds every session here; the platform keeps app sessions in an
 * application service and each project's sessions in a service of that project.
 */
object ClientSessionsManager {
  private val appSessions = CopyOnWriteArrayList<ClientAppSession>()
  private val projectSessions = CopyOnWriteArrayList<ClientProjectSession>()

  private fun ClientSession.matches(kind: ClientKind): Boolean = when (kind) {
    ClientKind.ALL -> true
    ClientKind.LOCAL -> isLocal
    ClientKind.CONTROLLER -> isController
    ClientKind.GUEST -> isGuest
    ClientKind.OWNER -> isOwner
    ClientKind.REMOTE -> isRemote
  }

  @JvmStatic fun addSession(session: ClientSession) {
    when (session) {
      is ClientProjectSession -> projectSessions += session
      is ClientAppSession -> appSessions += session
    }
  }

  @JvmStatic fun removeSession(session: ClientSession) {
    appSessions.remove(session)
    projectSessions.remove(session)
    if (session is ClientAppSession) projectSessions.removeIf { it.appSession == session }
  }

  @JvmStatic fun getAppSession(clientId: ClientId): ClientAppSession? = appSessions.firstOrNull { it.clientId == clientId }
  @JvmStatic fun getAppSessions(kind: ClientKind): List<ClientAppSession> = appSessions.filter { it.matches(kind) }
  @JvmStatic fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
    projectSessions.firstOrNull { it.project == project && it.clientId == clientId }
  @JvmStatic fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    projectSessions.filter { it.project == project && it.matches(kind) }
}
