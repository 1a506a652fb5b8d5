package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.framework.IProtocol
import java.util.WeakHashMap

private val sessionProtocols = WeakHashMap<ClientAppSession, IProtocol>()

/** Binds a remote client's session to the protocol it talks over (when the session starts). */
fun ClientAppSession.bindProtocol(protocol: IProtocol) {
  synchronized(sessionProtocols) { sessionProtocols[this] = protocol }
}

/** The protocol the client of this session talks over. */
val ClientAppSession.protocol: IProtocol
  get() = synchronized(sessionProtocols) { sessionProtocols[this] } ?: error("No protocol is bound to the session $this")

/** The protocol of the project session's client, where the project-level models live. */
val ClientProjectSession.protocolModel: IProtocol
  get() = appSession.protocol
