// Stand-in for the host platform's client session utilities: runs code for each connected client's session.
package com.intellij.openapi.client

import com.intellij.openapi.application.Application

object ClientSessionsUtil {
  @JvmStatic fun forEachSession(application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) {
    ClientSessionsManager.getAppSessions(kind).forEach(action)
  }
}
