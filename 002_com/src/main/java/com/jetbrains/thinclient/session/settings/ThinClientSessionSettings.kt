package com.jetbrains.thinclient.session.settings

import java.util.function.Supplier
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Session-wide settings of the thin client. */
object ThinClientSessionSettings {
  /** After this time without a new latency report the last figure counts as stale. */
  @Volatile
  var staleLatencyTimeout: Duration = 10.seconds

  fun staleLatencyTimeout(): Supplier<Duration> = Supplier { staleLatencyTimeout }
}
