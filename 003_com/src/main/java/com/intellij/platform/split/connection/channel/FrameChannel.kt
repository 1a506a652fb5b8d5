package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.channels.Channel

/** A queue of items (frames or errors) that a [FrameConnection] hands to its reader. */
class FrameChannel<T> {
  val frames: Channel<T> = Channel(Channel.UNLIMITED)
}
