package com.jetbrains.rdserver.unattendedHost

/** The unattended host's starter, registered under its current command name and its older (legacy) one. */
abstract class UnattendedHostStarter : UnattendedHostUniversalStarter() {
  abstract val legacyCommandName: String
}
