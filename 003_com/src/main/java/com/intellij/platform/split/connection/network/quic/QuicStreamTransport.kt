package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.core.ObservableProperty
import java.util.concurrent.BlockingDeque

/**
 * A transport over one QUIC stream: frames to send wait in [toSendQueue], received ones in [receivedQueue];
 * [wakeupQueue] wakes the thread that drives the connection.
 */
abstract class QuicStreamTransport {
  abstract val name: String
  abstract val receivedQueue: BlockingDeque<ByteArray>
  abstract val toSendQueue: BlockingDeque<ByteArray>
  abstract val wakeupQueue: BlockingDeque<Boolean>
  internal abstract val connected: ObservableProperty
}
