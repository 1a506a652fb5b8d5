package com.jetbrains.rdserver.startup

import com.intellij.platform.split.connection.n.q.q.l
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.Channel

/** The protocols of the connections the transport layer accepted, waiting to be taken by an attempt. */
internal object IncomingProtocols {
  val channel: Channel<IProtocol> = Channel(Channel.UNLIMITED)
}

/** One attempt to take an incoming connection: waits for the next accepted protocol; the attempt's lifetime ends if none comes. */
internal class ConnectAttempt(private val permissions: l, private val lifetime: LifetimeDefinition) {
  suspend operator fun invoke(): IProtocol? {
    try {
      return IncomingProtocols.channel.receive()
    }
    catch (t: Throwable) {
      lifetime.terminate()
      throw t
    }
  }
}

internal object Log {
  private val log = com.intellij.openapi.diagnostic.logger<ConnectionTraceJob>()
  fun logger(): com.intellij.openapi.diagnostic.Logger = log
}
