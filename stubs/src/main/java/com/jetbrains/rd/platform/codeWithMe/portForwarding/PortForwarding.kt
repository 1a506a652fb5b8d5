// Stand-in for the host platform's port-forwarding API (ports, their configurations, results, listeners).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import javax.swing.Icon

enum class PortType { TCP, UDP }

enum class PortDirectionType { DIRECT, REVERSED }

/** How a port is forwarded or exposed. */
interface PortConfiguration {
  interface UrlExposure : PortConfiguration { val exposedUrl: String }
  interface TcpForwarding : PortConfiguration { val type: PortType }
  /** Forwarded for each client, from the backend to the client. */
  interface PerClientTcpForwarding : TcpForwarding
  /** Forwarded for each client, from the client to the backend. */
  interface PerClientTcpReversedForwarding : TcpForwarding
}

open class PortPresentation(
  val name: String? = null,
  val description: String? = null,
  val icon: Icon? = null,
  val tooltip: String? = null,
)

interface ForwardedPort {
  /** The port number on the side the port is opened for (backend for direct ports, client for reversed ones). */
  val targetPortNumber: Int
  /** The port number on the other side, once known. */
  val counterpartPortNumber: Int?
  val labels: Set<String>
  val configuration: PortConfiguration
  val presentation: PortPresentation
}

fun isExposedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.UrlExposure
fun isPerClientDirectForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.PerClientTcpForwarding
fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.PerClientTcpReversedForwarding
fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding && !isPerClientDirectForwardedPort(configuration) &&
  !isPerClientReversedForwardedPort(configuration)

@JvmName("isExposedPortExt") fun PortConfiguration.isExposedPort(): Boolean = isExposedPort(this)
@JvmName("isPerClientDirectForwardedPortExt") fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean =
  isPerClientDirectForwardedPort(this)
@JvmName("isPerClientReversedForwardedPortExt") fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean =
  isPerClientReversedForwardedPort(this)
@JvmName("isGlobalForwardedPortExt") fun PortConfiguration.isGlobalForwardedPort(): Boolean = isGlobalForwardedPort(this)

@get:JvmName("isExposedPortProperty") val PortConfiguration.isExposedPort: Boolean get() = isExposedPort(this)
@get:JvmName("isPerClientDirectForwardedPortProperty") val PortConfiguration.isPerClientDirectForwardedPort: Boolean get() = isPerClientDirectForwardedPort(this)
@get:JvmName("isPerClientReversedForwardedPortProperty") val PortConfiguration.isPerClientReversedForwardedPort: Boolean get() = isPerClientReversedForwardedPort(this)
@get:JvmName("isGlobalForwardedPortProperty") val PortConfiguration.isGlobalForwardedPort: Boolean get() = isGlobalForwardedPort(this)

sealed class PortForwardingResult {
  data class Success(val port: ForwardedPort) : PortForwardingResult()
  sealed class Error(val message: String) : PortForwardingResult()
  data class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")
  data class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would make a cycle")
  data class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) :
    Error("Port $portNumber is out of the valid range $validRange")
  data class DeclinedByUsers(val portNumber: Int) : Error("Forwarding of port $portNumber was declined")
}

class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : IllegalStateException(message)

interface PortForwardingManager {
  fun isPortForwardingEnabled(): Boolean
  fun removePort(port: ForwardedPort): Boolean
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
  fun getPorts(label: String): List<ForwardedPort>
  fun getPorts(): List<ForwardedPort>
}

/** Told about the ports forwarded for each client. */
interface PerClientPortListener {
  fun portAdded(session: ClientAppSession, port: ForwardedPort) {}
  fun portRemoved(session: ClientAppSession, port: ForwardedPort) {}
  fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {}
  fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {}
  fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {}
  fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {}
  fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {}
  fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {}
  fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {}
}
