package com.intellij.cwm.plugin.options

/** The lobby server the host uses: none, still being read, a company's own server, or the public one. */
sealed class LobbyServerConfiguration {
  /** A lobby server's address and whether the user may change it. */
  data class LobbyUrl(val serverURL: String, val isEditable: Boolean)

  object Disabled : LobbyServerConfiguration()
  object Loading : LobbyServerConfiguration()
  data class Enterprise(val url: LobbyUrl) : LobbyServerConfiguration()
  data class Public(val url: LobbyUrl) : LobbyServerConfiguration()

  companion object {
    @Volatile
    private var counter = 0

    /** How many times a tracker was set up with no lobby configurations known. */
    @JvmStatic
    fun getCounter(): Int = counter

    @JvmStatic
    fun setCounter(value: Int) {
      counter = value
    }
  }
}
