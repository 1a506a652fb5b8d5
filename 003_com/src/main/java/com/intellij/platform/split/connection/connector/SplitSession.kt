package com.intellij.platform.split.connection.connector

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** Creates one kind of transport for the connector. */
interface SplitSession {
  val name: String
  val type: TransportType

  /** The transport created within [lifetime], or null when this creator could not make one. */
  suspend fun createTransport(lifetime: Lifetime): TransportInfo?
}
