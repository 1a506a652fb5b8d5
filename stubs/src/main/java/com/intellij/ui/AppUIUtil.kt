// Stand-in for the host platform's application UI helpers: the fractional metrics hint and running on the EDT.
package com.intellij.ui

import com.intellij.ide.ui.UISettings
import java.awt.RenderingHints
import javax.swing.SwingUtilities

object AppUIUtil {
  /** The UI's fractional metrics hint, as the UI settings say. */
  @JvmStatic
  fun getAdjustedFractionalMetricsValue(): Any =
    if (UISettings.getInstance().ideFractionalMetrics) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF

  @JvmStatic
  fun invokeOnEdt(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
  }
}
