package com.intellij.platform.split.connection.entity.cache

import com.intellij.platform.split.connection.stats.TrafficCounter
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.IRdWireable
import com.jetbrains.rd.util.lifetime.Lifetime

/** How much traffic the entity cache counts: only the totals, or also per protocol entity. */
enum class StatsMode { Simple, PerEntity }

/** Keeps the protocol's wire entities and the traffic counted for them. */
interface EntityCache {
  val totals: TrafficCounter

  fun getMode(): StatsMode
  fun setMode(value: StatsMode)

  fun getStats(rdId: Long): TrafficCounter?
  fun getOrCreateStats(rdId: Long): TrafficCounter
  fun getStatIds(): Array<RdId>
  fun getLocation(rdId: Long): String?

  fun recordSent(id: Long, numBytes: Long)
  fun recordReceived(id: Long, numBytes: Long)

  fun register(lifetime: Lifetime, entity: IRdWireable)
}
