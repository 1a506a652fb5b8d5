package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.core.ObservableProperty
import java.nio.channels.ByteChannel

/** A connection over a byte channel, with the state of the channel's connection. */
interface ByteChannelConnection : Connection {
  val connected: ObservableProperty
  val byteChannel: ByteChannel
}
