/*
 * Publishes the latest latency reported for a connection as a read-only reactive property. Each
 * report replaces the value. A non-negative report also starts a background task that marks the
 * value stale once the configured timeout passes, unless a newer report cancels it first.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.session.settings.ThinClientSessionSettings
import kotlinx.coroutines.delay

class NetworkLatencyTracker(connectionLifetime: Lifetime) {
  private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)

  /**
   * Holds NotInitialized until the first report arrives.
   */
  private val _networkLatency = Property<ThinClientNetworkLatency>(ThinClientNetworkLatency.NotInitialized)
  val networkLatency: IPropertyView<ThinClientNetworkLatency> = _networkLatency

  fun reportNetworkLatency(latency: Int) {
    // Starting a new lifetime cancels the stale check scheduled by the previous report
    val staleLifetime = staleStatusCheckLifetimes.next()
    // A negative report, such as -1, means no connection to the host, and no stale check is
    // scheduled.
    if (latency < 0) {
      _networkLatency.value = ThinClientNetworkLatency.NoConnectionToHost
    } else {
      _networkLatency.value = ThinClientNetworkLatency.Connected(latency)
      staleLifetime.launchBackground {
        delay(ThinClientSessionSettings.staleLatencyTimeout().get())
        // The stale state keeps the last reported latency.
        _networkLatency.value = ThinClientNetworkLatency.NoValueFromGateway(latency)
      }
    }
  }
}
