/*
 * Host starter that reports a fixed companion constant as its legacy command name.
 */
package com.jetbrains.rdserver.unattendedHost

class UnattendedHostNoLobbyStarter: UnattendedHostStarter() {
  override val legacyCommandName: String
    get() = legacyCommand

  companion object {
    private val legacyCommand = ""
  }
}
