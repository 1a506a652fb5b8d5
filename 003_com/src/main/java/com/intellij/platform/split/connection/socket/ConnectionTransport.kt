package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.core.channel.frames.ControlFrame
import com.intellij.platform.split.connection.core.channel.frames.Frame

/** Carries frames to the peer and brings its control frames back. */
interface ConnectionTransport {
  fun canSend(): Boolean

  fun send(frame: Frame)

  /** Suspends until the peer's next control frame arrives. */
  suspend fun receive(): ControlFrame

  /** [receive] under the name the connector calls it by. */
  suspend fun receiveControlFrame(): ControlFrame = receive()
}
