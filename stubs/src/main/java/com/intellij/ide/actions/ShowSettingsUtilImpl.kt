// Stand-in for the host platform's settings utility implementation: the configurable groups registered for a project
// (the `applicationConfigurable` entries of the plug-in descriptor).
package com.intellij.ide.actions

import com.intellij.openapi.host.PluginDescriptor
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project

class ShowSettingsUtilImpl : ShowSettingsUtil() {
  companion object {
    @JvmStatic fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> {
      val configurables = PluginDescriptor.entries("applicationConfigurable").map {
        PluginDescriptor.instantiate(Class.forName(it["instance"]!!), listOfNotNull(project)) as Configurable
      }
      return arrayOf(object : ConfigurableGroup { override fun getConfigurables() = configurables.toTypedArray() })
    }
  }
}
