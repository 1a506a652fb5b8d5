package com.intellij.platform.split.connection.network.turn

import com.jetbrains.rd.util.lifetime.Lifetime
import org.ice4j.TransportAddress

/** A relayed address allocated on the TURN server; it is refreshed once half of its granted lifetime has passed. */
class TurnAllocation(val relayedAddress: TransportAddress?, val lifetime: Lifetime, lifetimeSeconds: Int) {
  @Volatile
  var grantedLifetimeSeconds: Int = lifetimeSeconds
    private set

  @Volatile
  private var refreshAtMillis: Long = refreshTime(lifetimeSeconds)

  val isRefreshRequired: Boolean
    get() = System.currentTimeMillis() >= refreshAtMillis

  internal fun refreshed(lifetimeSeconds: Int) {
    grantedLifetimeSeconds = lifetimeSeconds
    refreshAtMillis = refreshTime(lifetimeSeconds)
  }

  private fun refreshTime(lifetimeSeconds: Int): Long = System.currentTimeMillis() + lifetimeSeconds * 1000L / 2
}
