package com.intellij.platform.split.connection.runtime.settings

import java.util.function.Supplier
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The connector's timing settings. */
object ConnectionTimeouts {
  /** How long the connector waits for any creator to give a ready transport. */
  @Volatile
  var creatorsTimeout: Duration = 30.seconds

  /** How long a created transport may take to become writable. */
  @Volatile
  var readyTimeout: Duration = 10.seconds

  @JvmStatic
  fun creatorsTimeout(): Supplier<Duration> = Supplier { creatorsTimeout }

  @JvmStatic
  fun readyTimeout(): Supplier<Duration> = Supplier { readyTimeout }
}
