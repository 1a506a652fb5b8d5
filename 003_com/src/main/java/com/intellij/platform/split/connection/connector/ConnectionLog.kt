package com.intellij.platform.split.connection.connector

import com.intellij.openapi.diagnostic.Logger

/** The connection layer's logger (the one [CoroutineLoggers] keeps), under the name the connector calls it by. */
object ConnectionLog {
  @JvmStatic
  fun logger(): Logger = CoroutineLoggers.logger
}
