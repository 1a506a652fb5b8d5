// Stand-in for the host platform's settings dialogs: a configurable, groups of them, and the utility that shows them.
// This host has no settings window: showing one builds each configurable's component, applies nothing, and disposes it.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project

open class ShowSettingsUtil {
  open fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    for (g in groups) for (c in g.configurables) editConfigurable(project, c)
  }

  open fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    configurable.createComponent()
    configurable.reset()
    return false
  }

  companion object {
    @JvmStatic fun getInstance(): ShowSettingsUtil = com.intellij.openapi.application.ApplicationManager.getApplication().getService(ShowSettingsUtil::class.java)
  }
}
