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

  /** The application's icon at the given size (the stand-in host has no product logo: a plain square icon). */
  @JvmStatic
  fun loadApplicationIcon(context: com.intellij.ui.scale.ScaleContext, size: Int): javax.swing.Icon = object : javax.swing.Icon {
    override fun paintIcon(c: java.awt.Component?, g: java.awt.Graphics, x: Int, y: Int) { g.drawRect(x, y, size - 1, size - 1) }
    override fun getIconWidth(): Int = size
    override fun getIconHeight(): Int = size
  }
}
