package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType

object ForwardedPortUtil {
  /** A TCP forwarding that the program opened for itself (it carries labels), not one the user added. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean {
    val configuration = port.configuration
    return configuration is PortConfiguration.TcpForwarding && configuration.type == PortType.TCP && port.labels.isNotEmpty()
  }
}
