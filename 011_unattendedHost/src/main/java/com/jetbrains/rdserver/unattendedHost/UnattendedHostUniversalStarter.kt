/*
 * Starts the IDE as an unattended host by running shared setup and then handing off to another
 * application starter chosen from the arguments. The first argument is dropped and remote-dev
 * arguments are stripped, and the first remaining argument names the delegate command. premain and
 * start each run their UnattendedStarterUtil step before resolving the delegate. Subclasses can
 * change the default port or run code just before delegation.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.PortSpec
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  open val defaultPort: PortSpec = DefaultPorts.HOST

  override val isHeadless: Boolean = false
  override fun canProcessExternalCommandLine() = true

  open suspend fun beforeDelegatingInStart(args: List<String>) {
    // Hook for subclasses; runs before the delegate starter is started
  }

  /**
   * Drops the first argument, then removes whatever UnattendedStarterUtil treats as remote-dev
   * arguments; both premain and start pass the delegate only this cleaned list.
   */
  private fun getCleanedArguments(args: List<String>): List<String> {
    return UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()
  }

  /**
   * Falls back to IdeStarter when no argument remains or no starter is registered under the first
   * one's id; for example, an empty list yields IdeStarter.
   */
  private fun getDelegateStarter(actualArgs: List<String>): ApplicationStarter {
    val delegateCommandID = actualArgs.getOrNull(0)
    if (delegateCommandID != null) {
      return ApplicationStarter.findStarter(delegateCommandID) ?: IdeStarter()
    }
    return IdeStarter()
  }

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    val actualArgs = getCleanedArguments(args)
    getDelegateStarter(actualArgs).premain(actualArgs)
  }

  override suspend fun start(args: List<String>) {
    // The port setup gets the arguments minus the first, but they are not yet stripped of
    // remote-dev arguments, unlike the delegate's list.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))
    val actualArgs = getCleanedArguments(args)
    beforeDelegatingInStart(actualArgs)
    getDelegateStarter(actualArgs).let { delegateStarter ->
      if (delegateStarter is ModernApplicationStarter) {
        delegateStarter.start(actualArgs)
      }
      else {
        // Pick the dispatcher from the delegate's required modality
        val context = when (delegateStarter.requiredModality) {
          // A modality value of 3 keeps the caller's context, 2 uses the EDT with any modality,
          // and any other value uses the plain EDT.
          3 -> EmptyCoroutineContext
          2 -> Dispatchers.EDT + ModalityState.any().asContextElement()
          else -> Dispatchers.EDT
        }
        withContext(context) {
          delegateStarter.main(actualArgs)
        }
      }
    }
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val actualArgs = getCleanedArguments(args)
    // Suspends until the command-line processor's future completes and returns its result.
    return CommandLineProcessor.processExternalCommandLine(actualArgs, currentDirectory).future.await()
  }
}
