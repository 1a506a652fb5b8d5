package com.intellij.platform.split.connection.transport.settings

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The transport's timing settings that the internal connection widget can change while the program runs. */
object ConnectionSettings {
  /** How long a connection may stay silent before it counts as lost. */
  @Volatile
  var connectionIdleTimeout: Duration = 30.seconds

  /** How often pings are sent over the connection. */
  @Volatile
  var pingsInterval: Duration = 1.seconds

  /** How long a replaced transport is kept before its lifetime ends. */
  @Volatile
  var transportLifetimeTerminationDelay: Duration = 10.seconds
}
