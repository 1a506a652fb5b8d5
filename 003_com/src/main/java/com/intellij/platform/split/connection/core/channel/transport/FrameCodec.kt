package com.intellij.platform.split.connection.core.channel.transport

import com.intellij.platform.split.connection.core.ConnectionProtocol

/** Turns frames into the form of a transport's [protocol]; attached to a transport once the connector has chosen it. */
class FrameCodec private constructor(val protocol: ConnectionProtocol) {
  companion object {
    @JvmStatic
    fun forProtocol(protocol: ConnectionProtocol): FrameCodec = FrameCodec(protocol)
  }
}
