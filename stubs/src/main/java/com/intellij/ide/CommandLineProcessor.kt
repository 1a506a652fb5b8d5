// Stand-in for the host platform's processor of command lines sent by a second launch: the first argument names
// a starter that takes external command lines; without one, the arguments are files to open, which this host has none of.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationStarter
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking

object CommandLineProcessor {
  class CommandLineProcessorResult(val future: CompletableFuture<CliResult>)

  @JvmStatic fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val starter = args.firstOrNull()?.let { ApplicationStarter.findStarter(it) }
    val result = when {
      starter == null -> CliResult(1, "No starter for ${args.firstOrNull()}")
      !starter.canProcessExternalCommandLine() -> CliResult(1, "${args.first()} does not take external command lines")
      else -> runBlocking { starter.processExternalCommandLine(args, currentDirectory) }
    }
    return CommandLineProcessorResult(CompletableFuture.completedFuture(result))
  }
}
