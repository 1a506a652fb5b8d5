package com.intellij.platform.split.connection.connector

import com.intellij.platform.split.connection.core.channel.transport.FrameCodec

/** The channel under a transport, as the connector handles it. */
interface TransportHandle : AutoCloseable {
  /** Frames go through [codec] from now on. */
  fun attach(codec: FrameCodec)

  /** Suspends until the transport can be written to; answers a [com.intellij.platform.split.connection.core.channel.transport.ReadyTransport] then. */
  suspend fun awaitWritable(): Any
}
