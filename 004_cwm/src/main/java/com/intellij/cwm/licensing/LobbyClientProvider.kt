package com.intellij.cwm.licensing

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** The project's client of the lobby server: the server set for it, else the one the settings configure. */
class LobbyClientProvider(private val project: Project) {
  @Volatile
  private var server: URI? = null

  fun setServer(host: String, port: Int) {
    server = URI("http", null, host, port, "/", null, null)
  }

  /** The lobby server's address; fails when the lobby is off. */
  fun requestLobbyUri(): CompletionStage<URI> {
    server?.let { return CompletableFuture.completedFuture(it) }
    val settings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
    return when (val config = settings.currentConfig.value) {
      is LobbyServerConfiguration.Public -> CompletableFuture.completedFuture(URI(config.url.serverURL))
      is LobbyServerConfiguration.Enterprise -> CompletableFuture.completedFuture(URI(config.url.serverURL))
      else -> CompletableFuture.failedFuture(IllegalStateException("No lobby server: $config"))
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): LobbyClientProvider = project.service()
  }
}
