/*
 * Selects forwarded ports by direction and by port number, using configuration predicates that
 * sort each port into global, per-client direct or per-client reversed. Global and per-client
 * direct ports both count as DIRECT, and only per-client reversed ports count as REVERSED. The
 * public functions either switch on PortDirectionType or join two private list extensions. The
 * filter functions keep no state and return new lists in input order.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

/*
 * A collection of functions to filter forwarded ports.
 */
object ForwardedPortsFilter {

  private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)

  /**
   * The when covers every PortDirectionType constant with no else branch, so adding a constant
   * makes this fail to compile until it is handled here.
   */
  fun filterPortsByDirection(ports: List<ForwardedPort>, direction: PortDirectionType): List<ForwardedPort> {
    return when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts(ports)
      PortDirectionType.REVERSED -> filterReverseForwardedPorts(ports)
    }
  }

  fun filterDirectForwardedPorts(ports: List<ForwardedPort>): List<ForwardedPort> {
    return ports.filter { port ->
      val isDirectPort = isGlobalForwardedPort(port.configuration)
      // Global ports are included with per-client direct ports, so a DIRECT query never returns
      // reversed-only ports but does return global ones.
      isDirectPort ||
      isPerClientDirectForwardedPort(port.configuration)
    }
  }

  fun filterReverseForwardedPorts(ports: List<ForwardedPort>): List<ForwardedPort> {
    return ports.filter { port -> isPerClientReversedForwardedPort(port.configuration) }
  }

  fun filterForwardedPortsByTargetPortNumber(
    ports: List<ForwardedPort>,
    portDirectionType: PortDirectionType,
    targetPortNumber: Int
  ): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> ports.filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> ports.filterReversePortsByTargetPortNumber(targetPortNumber)
    }
  }

  fun filterForwardedPortsByCounterpartPortNumber(
    ports: List<ForwardedPort>,
    portDirectionType: PortDirectionType,
    counterpartPortNumber: Int
  ): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> ports.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      PortDirectionType.REVERSED -> ports.filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
    }
  }

  /**
   * The same number is read as the target of direct ports but the counterpart of reversed ports.
   * For example, with 8080 the result is direct ports targeting 8080 followed by reversed ports
   * whose counterpart is 8080.
   */
  fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> {
    return ports.filterDirectPortsByTargetPortNumber(portNumber) + ports.filterReversePortsByCounterpartPortNumber(portNumber)
  }

  /**
   * This mirrors filterBackendForwardedPorts with the roles swapped: direct counterpart matches
   * come first, then reversed target matches.
   */
  fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> {
    return ports.filterDirectPortsByCounterpartPortNumber(portNumber) + ports.filterReversePortsByTargetPortNumber(portNumber)
  }

  /**
   * The target check is repeated under each classification, so a port passes only if it is global
   * or per-client direct and its target equals the argument.
   */
  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    return filter { port ->
      val isDirectPort = isGlobalForwardedPort(port.configuration)
      (isDirectPort && port.targetPortNumber == targetPortNumber) ||
      (isPerClientDirectForwardedPort(port.configuration) && port.targetPortNumber == targetPortNumber)
    }
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    return filter { port ->
      val isDirectPort = isGlobalForwardedPort(port.configuration)
      (isDirectPort && port.counterpartPortNumber == counterpartPortNumber) ||
          (isPerClientDirectForwardedPort(port.configuration) && port.counterpartPortNumber == counterpartPortNumber)
    }
  }

  /**
   * Only per-client reversed ports pass this filter, so global ports are never returned.
   */
  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    return filter { port ->
      isPerClientReversedForwardedPort(port.configuration) &&
      port.targetPortNumber == targetPortNumber
    }
  }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    return filter { port ->
      isPerClientReversedForwardedPort(port.configuration) &&
          port.counterpartPortNumber == counterpartPortNumber
    }
  }
}
