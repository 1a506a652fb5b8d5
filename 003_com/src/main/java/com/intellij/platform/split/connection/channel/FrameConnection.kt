package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.core.channel.frames.Frame
import java.nio.channels.ByteChannel

/**
 * A connection that reads frames from its byte channel: the frames read are queued on its frame channel, a failure
 * of the reading on its error channel.
 */
interface FrameConnection {
  val name: String

  fun getChannel(): ByteChannel

  /** The next frame read from the channel, or null once the channel has no more. */
  suspend fun readFrameOf(): Frame?

  suspend fun enqueueFrameOf(frame: Frame)

  fun enqueueErrorOf(error: Throwable)

  fun getFrameChannel(): FrameChannel<Frame>

  fun getErrorChannel(): FrameChannel<Throwable>
}
