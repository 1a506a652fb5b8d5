package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/** The socket a TURN client talks over, with the peers bound to channels of its allocation. */
class TurnSocket(val wrapper: IDatagramSocketWrapper) {
  val peersByChannel: ConcurrentHashMap<Char, TurnPeer> = ConcurrentHashMap()
}

/** A peer bound to a channel; a channel binding lasts ten minutes and is renewed after half of that. */
class TurnPeer(val channelNumber: Char, val peerAddress: InetSocketAddress) {
  @Volatile
  private var boundAtMillis: Long = System.currentTimeMillis()

  val isRefreshRequired: Boolean
    get() = System.currentTimeMillis() - boundAtMillis >= CHANNEL_REFRESH_MILLIS

  internal fun bound() {
    boundAtMillis = System.currentTimeMillis()
  }

  private companion object {
    const val CHANNEL_REFRESH_MILLIS = 5 * 60 * 1000L
  }
}
