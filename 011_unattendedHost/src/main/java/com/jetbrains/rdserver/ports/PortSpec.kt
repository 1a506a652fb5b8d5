package com.jetbrains.rdserver.ports

import java.net.InetAddress
import java.net.ServerSocket

/** Which port the host listens on. */
sealed interface PortSpec {
  /** Opens a server socket on the address at the port this spec names. */
  fun bind(address: InetAddress): ServerSocket
}

/** One given port; 0 lets the system pick a free one. */
data class FixedPort(val port: Int) : PortSpec {
  override fun bind(address: InetAddress): ServerSocket = ServerSocket(port, 50, address)
}

object DefaultPorts {
  /** The host's port when none is given on the command line: any free one. */
  val HOST: PortSpec = FixedPort(0)
}
