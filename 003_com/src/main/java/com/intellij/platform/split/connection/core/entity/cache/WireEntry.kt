package com.intellij.platform.split.connection.core.entity.cache

import com.intellij.platform.split.connection.core.ConnectionState
import com.intellij.platform.split.connection.core.ConnectionStateConstants
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration

/** A client's wire in the registry, with the transport that carries it. */
class WireEntry(val wire: Wire, val transport: DelayableTransport = DelayableTransport()) {
  init {
    wire.connection.connectionDelayStateImpl = ConnectionDelayState(transport)
  }
}

/** A client's protocol wire over a connection. */
class Wire(val connection: WireConnection = WireConnection())

/** What a wire knows of its connection: whether it is connected, its state, and the delay state of its transport. */
class WireConnection {
  val connected: IProperty<Boolean> = Property(false)
  val connectionState: IProperty<ConnectionState> = Property(ConnectionStateConstants)

  @Volatile
  var connectionDelayStateImpl: ConnectionDelayState? = null
}

/** The transport that added delays are applied to (none when the connection has no transport yet). */
class ConnectionDelayState(val transport: DelayableTransport?)

/** A transport that holds back what it carries by an added delay (for trying the program on a slow connection). */
class DelayableTransport {
  @Volatile
  var addedDelay: Duration = Duration.ZERO
    private set

  fun addDelayableTransport(delay: Duration) {
    addedDelay = delay
  }

}
