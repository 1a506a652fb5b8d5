// Stand-in for the host platform's application starters: the host finds a starter by its command name
// (the `appStarter` entries of the plug-in descriptor) and calls premain, then main or start.
package com.intellij.openapi.application

import com.intellij.ide.CliResult
import com.intellij.openapi.host.PluginDescriptor

interface ApplicationStarter {
  val commandName: String? get() = null
  val isHeadless: Boolean get() = true
  /** 1: non-modal on the EDT, 2: any modality on the EDT, 3: off the EDT. */
  val requiredModality: Int get() = NOT_IN_EDT

  fun premain(args: List<String>) {}
  fun main(args: List<String>) {}
  fun canProcessExternalCommandLine(): Boolean = false
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("Class ${javaClass.name} must implement `processExternalCommandLine()`")

  companion object {
    const val NON_MODAL = 1
    const val ANY_MODALITY = 2
    const val NOT_IN_EDT = 3

    /** The starter registered under the command name, created anew. */
    @JvmStatic fun findStarter(key: String): ApplicationStarter? {
      val entry = PluginDescriptor.entries("appStarter").firstOrNull { it["id"] == key } ?: return null
      val cls = Class.forName(entry["implementation"]!!, true, ApplicationStarter::class.java.classLoader)
      return PluginDescriptor.instantiate(cls) as ApplicationStarter
    }
  }
}

abstract class ModernApplicationStarter : ApplicationStarter {
  final override val requiredModality: Int get() = ApplicationStarter.NOT_IN_EDT
  final override fun main(args: List<String>) = throw UnsupportedOperationException("Use start(args)")
  abstract suspend fun start(args: List<String>)
}
