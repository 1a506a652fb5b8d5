/*
 * Reports the value string of every CWMHostNotifications.DisplayId entry to statistics as a known
 * balloon id.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

internal class CwmHostBalloonIdsHolder : BalloonIdsHolder {
  override fun getBalloonIds(): List<String> {
    // One id per enum entry, in declaration order.
    return CWMHostNotifications.DisplayId.values().map { it.value }
  }
}
