package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType

/** What a client asks of a per-client forwarded port. */
data class PerClientPortAttributes(val preferredPortNumber: Int)

/** A port of the backend forwarded to each client. */
data class PerClientTcpForwardingConfigurationImpl(
  val attributes: PerClientPortAttributes,
  override val type: PortType = PortType.TCP,
) : PortConfiguration.PerClientTcpForwarding

/** A port of each client forwarded to the backend. */
data class PerClientTcpReversedForwardingConfigurationImpl(
  val attributes: PerClientPortAttributes,
  override val type: PortType = PortType.TCP,
) : PortConfiguration.PerClientTcpReversedForwarding
