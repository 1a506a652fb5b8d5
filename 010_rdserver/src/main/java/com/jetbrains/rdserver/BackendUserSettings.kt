package com.jetbrains.rdserver

/** The host user's settings as the backend shows them to the session. */
object BackendUserSettings {
  /** The name the host's user appears under: the system account's name. */
  @JvmStatic
  fun getHostUserName(): String = System.getProperty("user.name")
}
