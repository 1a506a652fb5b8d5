package com.intellij.platform.split.connection.common.settings.timeouts

import java.util.function.Supplier
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Timing settings shared by both sides of a connection. */
object ConnectionSettings {
  /** How long an ending connection may take to finish its work before it is cancelled. */
  @Volatile
  var softCancellationTimeout: Duration = 5.seconds

  @JvmStatic
  fun softCancellationTimeout(): Supplier<Duration> = Supplier { softCancellationTimeout }
}
