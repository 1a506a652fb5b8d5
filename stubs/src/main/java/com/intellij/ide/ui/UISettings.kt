// Stand-in for the host platform's UI settings (an application service): the few switches the project reads.
package com.intellij.ide.ui

class UISettings {
  @Volatile var showHelpTooltips: Boolean = true

  companion object {
    @JvmStatic fun getInstance(): UISettings =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(UISettings::class.java)

    @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = getInstance().showHelpTooltips
  }
}
