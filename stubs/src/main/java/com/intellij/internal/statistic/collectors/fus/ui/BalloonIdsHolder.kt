// Stand-in for the host platform's usage statistics: a plug-in names the balloon ids it shows, so the statistics
// may record them; the host reads every registered holder.
package com.intellij.internal.statistic.collectors.fus.ui

import com.intellij.openapi.extensions.ExtensionPointName

interface BalloonIdsHolder {
  fun getBalloonIds(): List<String>

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<BalloonIdsHolder> = ExtensionPointName("statistics.balloonIdsHolder")

    /** Every balloon id the registered holders name. */
    @JvmStatic fun getAllBalloonIds(): Set<String> = EP_NAME.extensionList.flatMapTo(LinkedHashSet()) { it.getBalloonIds() }
  }
}
