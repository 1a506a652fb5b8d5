package com.intellij.platform.split.connection.core

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.connector.CoroutineLoggers

/** The connection layer's logger (the one [CoroutineLoggers] keeps), under the name the core calls it by. */
object ConnectionLogger {
  @JvmStatic
  fun get(): Logger = CoroutineLoggers.logger
}
