package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rdserver.ports.PortSpec
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI

/** Keeps whether the host runs unattended (started by a remote client, with no one at its screen) and its endpoint. */
class UnattendedModeManagerImpl : Disposable {
  @Volatile var isUnattendedMode: Boolean = false
    private set

  @Volatile private var serverSocket: ServerSocket? = null

  fun setUnattendedMode(value: Boolean) {
    isUnattendedMode = value
  }

  /** Opens the host's endpoint on the requested interface (loopback when none) at the port the spec names. */
  fun initUnattendedMode(requestedInterface: InetAddress?, portSpec: PortSpec) {
    check(isUnattendedMode) { "initUnattendedMode outside unattended mode" }
    val socket = portSpec.bind(requestedInterface ?: InetAddress.getLoopbackAddress())
    serverSocket = socket
    LOG.info("Unattended host listens on ${socket.localSocketAddress}")
  }

  /** The link a client opens to connect straight to this host, once its endpoint is open. */
  fun remoteDevDirectLink(): String? {
    val socket = serverSocket ?: return null
    return URI("tcp", null, socket.inetAddress.hostAddress, socket.localPort, null, null, null).toString()
  }

  override fun dispose() {
    serverSocket?.close()
    serverSocket = null
  }

  companion object {
    private val LOG = logger<UnattendedModeManagerImpl>()

    /** Whether projects opened in unattended mode are trusted without asking (no one is there to be asked). */
    @JvmStatic var shouldTrustAllProjects: Boolean = false

    @JvmStatic fun getInstance(): UnattendedModeManagerImpl =
      ApplicationManager.getApplication().getService(UnattendedModeManagerImpl::class.java)

    /** "true"/"false" in any case, or a number (0 is false, any other is true); anything else is unknown. */
    @JvmStatic fun toBooleanWithNumerics(value: String?): Boolean? {
      val text = value?.trim() ?: return null
      text.toBooleanStrictOrNull()?.let { return it }
      text.lowercase().toBooleanStrictOrNull()?.let { return it }
      return text.toIntOrNull()?.let { it != 0 }
    }
  }
}
