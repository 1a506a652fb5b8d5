package com.intellij.platform.split.connection.connector

import com.intellij.platform.split.connection.core.ConnectionProtocol
import com.intellij.platform.split.connection.socket.ConnectionTransport

/** A transport a [SplitSession] has created: frames go over [transport], [handle] is its channel. */
class TransportInfo(
  val name: String,
  val transport: ConnectionTransport,
  val handle: TransportHandle,
  val protocol: ConnectionProtocol,
) {
  override fun toString(): String = name
}
