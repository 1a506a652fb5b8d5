// Stand-in for the host platform's client sessions: one per connected client (the local one included).
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project

/** Who a session's client is: the host's owner (local), a remote client controlling the host, or a guest. */
enum class ClientType { OWNER, CONTROLLER, GUEST }

/** A session says either its [type] or whether it [isRemote]; each is worked out from the other. */
interface ClientSession : ComponentManager {
  val type: ClientType get() = if (isRemote) ClientType.GUEST else ClientType.OWNER
  /** True for a client that connects from elsewhere. */
  val isRemote: Boolean get() = type != ClientType.OWNER
  val isLocal: Boolean get() = !isRemote
  val clientId: ClientId get() = ClientId.localId
  /** True for the client that controls the host (its owner or a controlling client), false for guests. */
  val isController: Boolean get() = type != ClientType.GUEST
  val isGuest: Boolean get() = type == ClientType.GUEST
  val isOwner: Boolean get() = type == ClientType.OWNER
}

interface ClientAppSession : ClientSession {
  val projectSessions: List<ClientProjectSession> get() = emptyList()
  /** The client's name as shown to users (its id). */
  val name: String get() = clientId.value
}

interface ClientProjectSession : ClientSession {
  val project: Project
  val appSession: ClientAppSession
}

enum class ClientKind {
  LOCAL, REMOTE, CONTROLLER, GUEST, OWNER, ALL;

  fun matches(session: ClientSession): Boolean = when (this) {
    LOCAL -> session.isLocal
    REMOTE -> session.isRemote
    CONTROLLER -> session.isController
    GUEST -> session.isGuest
    OWNER -> session.isOwner
    ALL -> true
  }
}
