// Stand-in for the host platform's plugin manager core: whether the IDE runs from its sources (a developer's build),
// as the system property `idea.is.running.from.sources` says, and the list of loaded plug-ins the host registered.
package com.intellij.ide.plugins

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

object PluginManagerCore {
  private val plugins = CopyOnWriteArrayList<IdeaPluginDescriptor>()
  @Volatile private var initialized = false

  @JvmStatic fun isRunningFromSources(): Boolean = System.getProperty("idea.is.running.from.sources").toBoolean()

  /** Records the loaded plug-ins (the stand-in host calls this once it has read them). */
  @JvmStatic fun setPlugins(loaded: List<IdeaPluginDescriptor>) {
    plugins.clear(); plugins.addAll(loaded); initialized = true
  }

  @JvmStatic fun getPlugins(): Array<IdeaPluginDescriptor> = plugins.toTypedArray()
  @JvmStatic fun arePluginsInitialized(): Boolean = initialized
  fun getEnabledPluginRawList(): CompletableFuture<List<IdeaPluginDescriptor>> = CompletableFuture.completedFuture(plugins.toList())

  /** Whether the vendor is one of the IDE maker's own names, as the property `idea.plugins.own.vendors` lists them. */
  @JvmStatic fun isDevelopedByJetBrains(vendor: String?): Boolean =
    vendor != null && System.getProperty("idea.plugins.own.vendors", "").split(',').any { it.isNotBlank() && it.trim() == vendor.trim() }
}
