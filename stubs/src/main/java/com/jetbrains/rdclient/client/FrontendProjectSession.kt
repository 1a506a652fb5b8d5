// Stand-in for the host platform's frontend project session: the local client's session of a project and the
// protocol it talks to the host over.
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol

val Project.frontendProjectSession: ClientProjectSession
  get() = ClientSessionsManager.getProjectSession(this, ClientId.localId) ?: error("The project $name has no frontend session")

val ClientProjectSession.protocolModel: IProtocol
  get() = (this as? ClientProjectSessionImpl)?.protocol ?: error("The session $this talks over no protocol")
