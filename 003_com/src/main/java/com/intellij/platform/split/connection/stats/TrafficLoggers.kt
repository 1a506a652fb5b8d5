/*
 * Holds one shared logger obtained for the TrafficCounter class, exposed as a JVM field.
 */
package com.intellij.platform.split.connection.stats

import com.intellij.openapi.diagnostic.Logger

object TrafficLoggers {
  @JvmField
  val logger: Logger = Logger.getInstance(TrafficCounter::class.java);
}
