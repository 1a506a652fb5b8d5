// Stand-in for the host platform's UI settings (an application service): the few switches the project reads.
package com.intellij.ide.ui

class UISettings {
  @Volatile var showHelpTooltips: Boolean = true
  @Volatile var ideAntialiasing: AntialiasingType = AntialiasingType.GREYSCALE
  @Volatile var editorAntialiasing: AntialiasingType = AntialiasingType.GREYSCALE
  @Volatile var ideFractionalMetrics: Boolean = false
  @Volatile var editorFractionalMetrics: Boolean = false

  companion object {
    @JvmStatic fun getInstance(): UISettings =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(UISettings::class.java)

    @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = getInstance().showHelpTooltips

    /** The editor's fractional metrics hint, as the settings say. */
    @JvmStatic val editorFractionalMetricsHint: Any
      get() = if (getInstance().editorFractionalMetrics) java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON
              else java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF
  }
}
