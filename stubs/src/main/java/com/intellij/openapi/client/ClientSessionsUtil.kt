// Stand-in for the host platform's client session utilities: runs code for each connected client's session.
package com.intellij.openapi.client

import com.intellij.openapi.application.Application

object ClientSessionsUtil {
  /** The session of the client the current code runs for (the local one when no remote client is current). */
  @JvmStatic fun getCurrentSession(application: Application): ClientAppSession =
    ClientSessionsManager.getAppSession(com.intellij.codeWithMe.ClientId.current)
    ?: ClientSessionsManager.getAppSession(com.intellij.codeWithMe.ClientId.localId)
    ?: throw IllegalStateException("no session for ${com.intellij.codeWithMe.ClientId.current}")

  @JvmStatic fun forEachSession(application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) {
    ClientSessionsManager.getAppSessions(kind).forEach(action)
  }
}
