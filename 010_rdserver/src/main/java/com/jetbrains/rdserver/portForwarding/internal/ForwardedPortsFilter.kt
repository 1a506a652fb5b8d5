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

  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
    return when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> filterReverseForwardedPorts()
    }
  }

  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
    return filter { port ->
      val isDirectPort = isGlobalForwardedPort(port.configuration)
      isDirectPort ||
      isPerClientDirectForwardedPort(port.configuration)
    }
  }

  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
    return filter { port -> isPerClientReversedForwardedPort(port.configuration) }
  }

  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(
    portDirectionType: PortDirectionType,
    targetPortNumber: Int
  ): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
    }
  }

  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(
    portDirectionType: PortDirectionType,
    counterpartPortNumber: Int
  ): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
    }
  }

  fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int): List<ForwardedPort> {
    return filterDirectPortsByTargetPortNumber(portNumber) + filterReversePortsByCounterpartPortNumber(portNumber)
  }

  fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int): List<ForwardedPort> {
    return filterDirectPortsByCounterpartPortNumber(portNumber) + filterReversePortsByTargetPortNumber(portNumber)
  }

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
