// Stand-in for the host platform's dynamic plug-in events (plug-ins loaded or unloaded while the IDE runs) and the
// plug-in descriptor they carry.
package com.intellij.ide.plugins

import com.intellij.util.messages.Topic

interface IdeaPluginDescriptor {
  val pluginId: String
  val name: String?
  /** The product code of a paid plugin; null for a free one. */
  val productCode: String? get() = null
  /** Whether the plug-in is enabled (enabled unless its descriptor says otherwise). */
  val isEnabled: Boolean get() = true
}

interface DynamicPluginListener {
  fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {}
  fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {}

  companion object {
    @JvmField val TOPIC: Topic<DynamicPluginListener> = Topic(DynamicPluginListener::class.java)
  }
}
