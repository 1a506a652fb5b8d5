// Stand-in for the host platform's frontend: the protocol of a client's application session.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientAppSessionImpl
import com.jetbrains.rd.framework.IProtocol

val ClientAppSession.protocol: IProtocol
  get() = (this as? ClientAppSessionImpl)?.protocol ?: throw IllegalStateException("The session $this has no protocol")
