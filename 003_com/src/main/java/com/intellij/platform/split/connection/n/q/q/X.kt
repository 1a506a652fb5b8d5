package com.intellij.platform.split.connection.n.q.q

import com.jetbrains.rd.util.lifetime.Lifetime

/** A transport a wire runs over: [name] names its far end, [m] closes it. */
interface Transport {
  val name: String
  fun m()
}

/** A protocol wire over a [Transport]; [t] gives the transport. */
class ProtocolWire(private val transport: Transport) {
  val name: String get() = transport.name
  fun t(): Transport = transport
}

/**
 * Puts a protocol wire on a transport: the transport is handed over with [t] (transport), the wire is
 * taken with [t] (lifetime) and its transport is closed when that lifetime ends, or when [lifetime] ends.
 */
class X(private val lifetime: Lifetime) {
  @Volatile private var transport: Transport? = null

  fun t(transport: Transport) {
    this.transport = transport
    lifetime.onTermination { transport.m() }
  }

  fun t(wireLifetime: Lifetime): ProtocolWire {
    val transport = checkNotNull(transport) { "no transport handed over" }
    wireLifetime.onTermination { transport.m() }
    return ProtocolWire(transport)
  }
}
