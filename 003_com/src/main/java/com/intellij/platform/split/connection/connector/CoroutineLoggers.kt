/*
 * Holds one shared logger obtained for the SplitConnector class, exposed as a JVM field.
 */
package com.intellij.platform.split.connection.connector

import com.intellij.openapi.diagnostic.Logger

object CoroutineLoggers {
  @JvmField
  val logger: Logger = Logger.getInstance(SplitConnector::class.java);
}
