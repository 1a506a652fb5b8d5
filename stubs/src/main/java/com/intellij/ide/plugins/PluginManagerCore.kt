// Stand-in for the host platform's plugin manager core: whether the IDE runs from its sources (a developer's build),
// as the system property `idea.is.running.from.sources` says.
package com.intellij.ide.plugins

object PluginManagerCore {
  @JvmStatic fun isRunningFromSources(): Boolean = System.getProperty("idea.is.running.from.sources").toBoolean()
}
