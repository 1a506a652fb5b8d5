package com.intellij.platform.split.connection.n.n

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.n.q.q.ProtocolWire
import com.jetbrains.rd.framework.IProtocol

/** The answer to a client's handshake on a new wire. */
sealed class F {
  companion object {
    /**
     * Handshake of client [clientId] over [wire] for [protocol]: [q] when the protocol takes the wire,
     * null when no protocol is there to take it. ([w], a refusal, is the far end's answer.)
     */
    fun t(clientId: ClientId, protocol: IProtocol?, wire: ProtocolWire): F? =
      if (protocol == null) null else q(clientId, wire)
  }
}

/** The wire is refused for [t]. */
class w(private val clientId: ClientId) : F() {
  fun t(): ClientId = clientId
}

/** The wire [n] is taken for [t]. */
class q(private val clientId: ClientId, private val wire: ProtocolWire) : F() {
  fun t(): ClientId = clientId
  fun n(): ProtocolWire = wire
}
