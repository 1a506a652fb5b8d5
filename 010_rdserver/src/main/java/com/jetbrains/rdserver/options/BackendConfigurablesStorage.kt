/*
 * Flattens the project's settings groups into group and configurable descriptions that can be sent
 * to a client. It keeps each configurable under a string id, so a client's request can be mapped
 * back to it.
 */
package com.jetbrains.rdserver.options

import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo

/** The configurables a settings session shows (those registered for the project), with the ids a client knows them by. */
internal class BackendConfigurablesStorage(project: Project?) {
  private val groups = ShowSettingsUtilImpl.getConfigurableGroups(project, true)
  /**
   * Insertion-ordered, so configurables follows the order of the groups and their entries.
   */
  private val byId = LinkedHashMap<String, Configurable>()
  val groupInfos: List<ConfigurableGroupInfo>
  val configurablesInfos: List<ConfigurableInfo>

  init {
    val groupInfos = mutableListOf<ConfigurableGroupInfo>()
    val infos = mutableListOf<ConfigurableInfo>()
    groups.forEachIndexed { index, group ->
      val groupId = "group.$index"
      groupInfos += ConfigurableGroupInfo(groupId, group.displayName ?: "")
      for (configurable in group.configurables) {
        val baseId = configurable.javaClass.name
        var id = baseId
        var suffix = 1
        // Ids are class names made unique by a suffix: three configurables of class a.B get a.B,
        // a.B#1 and a.B#2.
        while (byId.containsKey(id)) id = "$baseId#${suffix++}"
        byId[id] = configurable
        infos += ConfigurableInfo(id, configurable.displayName ?: "", groupId)
      }
    }
    this.groupInfos = groupInfos
    this.configurablesInfos = infos
  }

  val configurables: Array<Configurable> get() = byId.values.toTypedArray()

  fun getConfigurable(id: String): Configurable? = byId[id]
}
