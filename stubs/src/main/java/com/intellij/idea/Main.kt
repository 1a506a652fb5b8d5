// Stand-in host: the launcher. Reads the plug-in descriptor, finds the starter registered under the command name
// given as the first argument, and calls premain and then start (or main), as the IDE host does.
@file:JvmName("Main")
package com.intellij.idea

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import kotlin.system.exitProcess
import kotlinx.coroutines.runBlocking

fun main(args: Array<String>) {
  val command = args.firstOrNull() ?: run {
    System.err.println("usage: Main <command> [args...]")
    exitProcess(2)
  }
  val starter = ApplicationStarter.findStarter(command) ?: run {
    System.err.println("No starter registered for '$command'")
    exitProcess(2)
  }
  val argList = args.toList()
  starter.premain(argList)
  runBlocking {
    if (starter is ModernApplicationStarter) starter.start(argList) else starter.main(argList)
  }
  ApplicationManager.getApplication().let { if (it.isDisposed) exitProcess(it.exitCode) }
}
