// Stand-in for the host platform's connection state model (the states a client-host connection goes through).
package com.jetbrains.rd.platform.codeWithMe.comms.state

sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind() { override fun toString() = "NotConnected" }
  object Connecting : ConnectionStateKind() { override fun toString() = "Connecting" }
  object Connected : ConnectionStateKind() { override fun toString() = "Connected" }
  object Faulted : ConnectionStateKind() { override fun toString() = "Faulted" }
  object Closed : ConnectionStateKind() { override fun toString() = "Closed" }
  /** The host declined the connection; [reason] is the project's decline reason value. */
  data class Declined(val reason: Any?) : ConnectionStateKind()
  data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}
