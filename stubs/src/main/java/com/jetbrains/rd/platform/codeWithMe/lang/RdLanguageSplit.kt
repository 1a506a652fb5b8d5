// Stand-in for the host platform's language split helpers: which modules of a plug-in run on the frontend (FE),
// the backend (BE) or both, with their extensions. Each side's modules are registered with the helper of that side;
// the backend's are asked for over the protocol call.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.framework.impl.RdCall
import java.util.concurrent.ConcurrentHashMap

class RdLanguageSplitHelper(private val moduleType: Companion.ModuleType) {
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): Companion.ModulesInfo =
    registered[moduleType to descriptor.pluginId] ?: Companion.ModulesInfo(emptyList(), emptyList())

  companion object {
    private val registered = ConcurrentHashMap<Pair<ModuleType, String>, ModulesInfo>()

    /** Makes [info] the modules of plug-in [pluginId] on the [side] given. */
    fun register(side: ModuleType, pluginId: String, info: ModulesInfo) {
      registered[side to pluginId] = info
    }

    enum class ModuleType { FE, BE, COMMON }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      FRONTEND(setOf(ModuleType.FE)),
      BACKEND(setOf(ModuleType.BE)),
      COMMON(setOf(ModuleType.FE, ModuleType.BE, ModuleType.COMMON)),
    }

    data class ExtensionInfo(
      val epName: String,
      val whereItRuns: WhereItRuns,
      val isAllowed: Boolean,
      val severity: String,
      val implementationList: List<String>,
    )

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}

class RdLanguageSplitRpc {
  /** Asks the backend for the modules of its plug-in by id. */
  val modulesInfo: RdCall<String, RdLanguageSplitHelper.Companion.ModulesInfo> = RdCall()

  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo =
    modulesInfo.startSuspending(backendPluginId)

  companion object {
    @JvmStatic fun getInstance(): RdLanguageSplitRpc =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(RdLanguageSplitRpc::class.java)
  }
}
