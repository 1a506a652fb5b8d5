package com.intellij.cwm.guest.session.join

import com.intellij.cwm.guest.status.ConnectionStatusListenerProvider

/** The data of a join link for guests: who is to be told of their connections. */
class GuestJoinLinkData(private val statusListenerProvider: ConnectionStatusListenerProvider?) {
  fun statusListenerProvider(): ConnectionStatusListenerProvider? = statusListenerProvider
}
