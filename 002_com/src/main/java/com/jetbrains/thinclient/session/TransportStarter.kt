package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.n.q.q.Transport
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A TCP connection to the host as a wire's transport. */
internal class SocketTransport(private val socket: Socket) : Transport {
  override val name: String get() = socket.remoteSocketAddress.toString()
  override fun m() = socket.close()
}

/** A started transport; [t] gives it. */
internal class StartedTransport(private val transport: Transport) {
  fun t(): Transport = transport
}

/** Opens the transport to the host a [ConnectionInfo] names; it is closed when the lifetime ends. */
internal object TransportStarter {
  suspend fun start(lifetime: Lifetime, info: ConnectionInfo, proxy: Proxy?): StartedTransport = withContext(Dispatchers.IO) {
    val socket = Socket(proxy ?: Proxy.NO_PROXY)
    lifetime.onTermination { socket.close() }
    socket.connect(InetSocketAddress(info.uri.host, info.uri.port))
    StartedTransport(SocketTransport(socket))
  }
}
