/*
 * Checks the static filters over forwarded ports using one port of each kind: a per-client direct
 * port, a global port and a per-client reversed port. Ports are split by direction, then found by
 * the port number they use on the backend or on the client. A direct port's own number lives on
 * the backend, and its per-client attribute gives the client number. For a reversed port it is the
 * other way round.
 */
package com.jetbrains.rdserver.portForwarding

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortImpl
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientPortAttributes
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ForwardedPortsFilterTest {
  /**
   * A bare TCP forwarding configuration that is neither of the per-client classes.
   */
  private val global = object : PortConfiguration.TcpForwarding { override val type = PortType.TCP }

  @Test
  fun `filters forwarded ports by side and direction`() {
    // backend 8080 -> client 9090 (per client), backend 3000 (global), client 5432 -> backend 15432 (reversed)
    val direct = ForwardedPortImpl.create(8080, emptySet(), PerClientTcpForwardingConfigurationImpl(PerClientPortAttributes(9090)), PortPresentation())
    val globalPort = ForwardedPortImpl.create(3000, emptySet(), global, PortPresentation())
    val reversed = ForwardedPortImpl.create(5432, emptySet(), PerClientTcpReversedForwardingConfigurationImpl(PerClientPortAttributes(15432)), PortPresentation())
    val ports = listOf(direct, globalPort, reversed)

    // The global port is grouped with the direct one, and the result keeps the input order.
    assertEquals(listOf(direct, globalPort), ForwardedPortsFilter.filterPortsByDirection(ports, PortDirectionType.DIRECT))
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterPortsByDirection(ports, PortDirectionType.REVERSED))
    // a backend port number is taken by direct ports' targets and reversed ports' counterparts
    assertEquals(listOf(direct), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 8080))
    // 15432 is the backend end of the reversed forward, so only that port matches.
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 15432))
    // 5432 is the reversed port's own number, which is on the client, so no port takes it on the
    // backend.
    assertEquals(emptyList<Any>(), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 5432))
    // a client port number by direct ports' counterparts and reversed ports' targets
    assertEquals(listOf(direct), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 9090))
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 5432))
  }
}
