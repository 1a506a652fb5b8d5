/*
 * Holds the internal widget's saved values. The two added ping delays start at 0 ms. The three
 * connection settings start from the values ConnectionSettings has when the state is created, each
 * shown in its largest whole unit.
 */
package com.intellij.platform.split.connection.controlCenterTab.state

import com.intellij.platform.split.connection.controlCenterTab.property.largestWholeUnit
import com.intellij.platform.split.connection.transport.settings.ConnectionSettings
import kotlin.time.Duration
import kotlin.time.DurationUnit

/** The values the internal connection widget keeps between its openings: added ping delays and connection settings. */
open class ConnectionConfigurationWidgetState {
  val delayPingDirect = ConnectionConfigDurationStateProperty(0, DurationUnit.MILLISECONDS)
  val delayPingUi = ConnectionConfigDurationStateProperty(0, DurationUnit.MILLISECONDS)
  val connectionIdleTimeout = ConnectionSettings.connectionIdleTimeout.toStateProperty()
  val pingsInterval = ConnectionSettings.pingsInterval.toStateProperty()
  val transportLifetimeTerminationDelay = ConnectionSettings.transportLifetimeTerminationDelay.toStateProperty()
}

/**
 * For example, 90 s is not a whole number of minutes, so it gives (90, SECONDS), while 120 s gives
 * (2, MINUTES).
 */
private fun Duration.toStateProperty(): ConnectionConfigDurationStateProperty {
  val unit = largestWholeUnit()
  return ConnectionConfigDurationStateProperty(toLong(unit), unit)
}
