/*
 * Checks that TrafficCounter's speeds come from the bytes counted between two updateSpeeds calls.
 */
package com.intellij.platform.split.connection.stats

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TrafficCounterTest {
  @Test
  fun `speeds are the bytes counted since the last update per second`() {
    val counter = TrafficCounter()
    counter.updateSpeeds()
    counter.addReadBytes(4000)
    counter.addWrittenBytes(2000)
    // A negative count is expected to be ignored, so the written total stays 2000.
    counter.addWrittenBytes(-5)
    Thread.sleep(200)
    counter.updateSpeeds()

    assertEquals(4000, counter.readBytesNumber)
    assertEquals(2000, counter.writtenBytesNumber)
    // 4000 bytes over the 200 ms sleep give at most 20000 bytes per second. The lower bound of
    // 4000 allows the sleep to stretch to a second.
    assertTrue(counter.getReadSpeed() in 4000L..20000L, "read speed ${counter.getReadSpeed()}")
    assertTrue(counter.getWriteSpeed() in 2000L..10000L, "write speed ${counter.getWriteSpeed()}")

    counter.updateSpeeds()
    assertEquals(0, counter.getReadSpeed())
  }
}
