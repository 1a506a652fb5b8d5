// Stand-in for the protocol's generated plugin manager model: the other side answers whether a plugin is enabled.
package com.jetbrains.rd.ide.model

import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import java.util.WeakHashMap

class PluginManagerModel {
  val isPluginEnabled: RdCall<PluginId, Boolean> = RdCall()

  companion object {
    private val models = WeakHashMap<IProtocol, PluginManagerModel>()

    fun of(protocol: IProtocol): PluginManagerModel = synchronized(models) { models.getOrPut(protocol) { PluginManagerModel() } }
  }
}
