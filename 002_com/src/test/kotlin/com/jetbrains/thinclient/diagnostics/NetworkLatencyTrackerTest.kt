/*
 * Tests that NetworkLatencyTracker turns reported latencies into states, and that a Connected
 * figure becomes NoValueFromGateway once the stale timeout passes without a newer report. The test
 * shortens the shared staleLatencyTimeout to 150 ms and restores it in finally, together with
 * ending the connection lifetime.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.session.settings.ThinClientSessionSettings
import kotlin.time.Duration.Companion.milliseconds
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class NetworkLatencyTrackerTest {
  /**
   * Polls every 10 ms for up to 5 s and then asserts, so a failure reports the last value that was
   * seen.
   */
  private fun waitFor(expected: ThinClientNetworkLatency, tracker: NetworkLatencyTracker) {
    val deadline = System.currentTimeMillis() + 5000
    while (tracker.networkLatency.value != expected && System.currentTimeMillis() < deadline) Thread.sleep(10)
    assertEquals(expected, tracker.networkLatency.value)
  }

  @Test
  fun `latency figures turn stale unless a newer report comes`() {
    val saved = ThinClientSessionSettings.staleLatencyTimeout
    val connection = LifetimeDefinition()
    try {
      ThinClientSessionSettings.staleLatencyTimeout = 150.milliseconds
      val tracker = NetworkLatencyTracker(connection.lifetime)
      assertEquals(ThinClientNetworkLatency.NotInitialized, tracker.networkLatency.value)

      tracker.reportNetworkLatency(30)
      assertEquals(ThinClientNetworkLatency.Connected(30), tracker.networkLatency.value)
      // A negative figure (-1) gives NoConnectionToHost rather than Connected.
      tracker.reportNetworkLatency(-1)
      assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
      Thread.sleep(400) // the stale check of the report before was cancelled
      assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)

      tracker.reportNetworkLatency(20)
      // The change comes only after the 150 ms timeout, off the test thread, so it is polled for
      // instead of asserted at once.
      waitFor(ThinClientNetworkLatency.NoValueFromGateway(20), tracker)
    }
    finally {
      connection.terminate()
      ThinClientSessionSettings.staleLatencyTimeout = saved
    }
  }
}
