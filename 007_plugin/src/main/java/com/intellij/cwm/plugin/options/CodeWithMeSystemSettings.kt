package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.net.URL

/** The application's settings of sessions: the lobby server in use (the public one by default, which the user may change). */
class CodeWithMeSystemSettings {
  private val config = MutableStateFlow<LobbyServerConfiguration>(
    LobbyServerConfiguration.Public(LobbyServerConfiguration.LobbyUrl(DEFAULT_LOBBY_URL, isEditable = true)))

  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config.asStateFlow()

  /** Keeps [url] as the (user-editable) public lobby server. */
  fun setLobbyUrlToPropertiesComponent(url: URL) {
    config.value = LobbyServerConfiguration.Public(LobbyServerConfiguration.LobbyUrl(url.toString(), isEditable = true))
  }

  companion object {
    /** The public lobby server, as the system property `cwm.lobby.url` names it (this machine when unset). */
    @JvmField
    val DEFAULT_LOBBY_URL: String = System.getProperty("cwm.lobby.url", "http://127.0.0.1/")
  }
}
