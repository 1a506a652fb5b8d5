/*
 * Checks that the statistics' balloon id holder knows every host balloon id, each built as
 * cwm.host plus the lowercased enum name, and that at least one exists.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CwmHostBalloonIdsHolderTest {
  @Test
  fun `the statistics know every balloon id of the host notifications`() {
    val ids = BalloonIdsHolder.getAllBalloonIds()
    val hostIds = CWMHostNotifications.DisplayId.entries.map { it.value }
    assertTrue(hostIds.isNotEmpty() && ids.containsAll(hostIds), "$ids lacks some of $hostIds")
  }
}
