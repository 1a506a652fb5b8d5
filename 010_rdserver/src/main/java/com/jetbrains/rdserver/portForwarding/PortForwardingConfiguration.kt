package com.jetbrains.rdserver.portForwarding

/** Settings of the backend's port forwarding. */
object PortForwardingConfiguration {
  /** The port numbers a port may be forwarded from or to. */
  val validPortsRange: IntRange = 1..65535
}
