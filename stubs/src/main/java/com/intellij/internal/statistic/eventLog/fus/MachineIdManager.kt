// Stand-in for the host platform's machine id: a SHA-256 of this machine's id (/etc/machine-id) and the purpose.
package com.intellij.internal.statistic.eventLog.fus

import java.io.File
import java.security.MessageDigest

object MachineIdManager {
  /** The machine id hashed with [purpose], as hex; null when this machine has no id to read. */
  fun getAnonymizedMachineId(purpose: String): String? {
    val id = listOf("/etc/machine-id", "/var/lib/dbus/machine-id").map(::File).firstOrNull { it.isFile }
      ?.readText()?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val digest = MessageDigest.getInstance("SHA-256").digest((id + purpose).toByteArray())
    return digest.joinToString("") { "%02x".format(it) }
  }
}
