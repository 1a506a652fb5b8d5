package com.intellij.platform.split.connection.settings.client.timeouts

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The client's connection timing settings. */
object ConnectionSettings {
  val timeouts: Timeouts = Timeouts()

  class Timeouts {
    /** How long connecting a socket may take. */
    @Volatile
    var connectTimeout: Duration = 10.seconds
  }
}
