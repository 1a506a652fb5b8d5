package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rdclient.client.protocol
import java.util.concurrent.ConcurrentHashMap

/** Makes the settings pages of the host's settings sessions for a client session (a session service), once per page id. */
internal class ThinClientRemoteSettingsConfigurationGroupsHelper(private val session: ClientAppSession) {
  private val configurables = ConcurrentHashMap<Pair<Project?, String>, ThinClientRemoteConfigurable>()

  /** The pages of the host's settings session for [project] (the application's when null). */
  fun getConfigurables(project: Project?): List<Configurable> {
    val key = RemoteSettingsSessionKey(project?.getRdProjectId())
    val settingsSession = session.protocol.remoteSettingsModel.remoteSettingsSessions[key] ?: return emptyList()
    return settingsSession.configurablesInfos.map { info ->
      configurables.computeIfAbsent(project to info.id) { ThinClientRemoteConfigurable(settingsSession, session, info) }
    }
  }

  fun getConfigurableFromId(project: Project?, id: String): Configurable? =
    configurables[project to id] ?: getConfigurables(project).firstOrNull { (it as ThinClientRemoteConfigurable).id == id }

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)
  }
}
