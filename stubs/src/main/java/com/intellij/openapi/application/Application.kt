// Stand-in for the host platform's application: the service container of the whole program, its EDT queue and its exit.
package com.intellij.openapi.application

import com.intellij.openapi.application.ex.ApplicationEx
import com.intellij.openapi.components.ServiceContainer
import com.intellij.util.messages.MessageBus
import java.awt.EventQueue
import javax.swing.SwingUtilities

open class Application : ServiceContainer("application"), ApplicationEx {
  val messageBus: MessageBus = MessageBus()

  /** Set by [exit]: whether the exit was forced. The stand-in host's launcher ends the process once the application is disposed. */
  @Volatile var exitForced: Boolean? = null
    private set

  /** Set by [exit]: whether a restart was asked for (the stand-in launcher does not restart). */
  @Volatile var exitRestart: Boolean? = null
    private set

  /** The process exit code that [exit] was given; the launcher ends the process with it. */
  @Volatile var exitCode: Int = 0
    private set

  val isHeadlessEnvironment: Boolean get() = java.awt.GraphicsEnvironment.isHeadless()
  val isUnitTestMode: Boolean get() = false
  val isDispatchThread: Boolean get() = EventQueue.isDispatchThread()

  override fun constructorArguments(): List<Any> = listOf(this)

  fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)
  fun invokeLater(runnable: Runnable, state: ModalityState) = SwingUtilities.invokeLater(runnable)
  fun invokeAndWait(runnable: Runnable) = if (isDispatchThread) runnable.run() else SwingUtilities.invokeAndWait(runnable)
  fun invokeAndWait(runnable: Runnable, state: ModalityState) = invokeAndWait(runnable)
  fun executeOnPooledThread(runnable: Runnable): java.util.concurrent.Future<*> = java.util.concurrent.ForkJoinPool.commonPool().submit(runnable)
  fun <T> runReadAction(computable: () -> T): T = computable()
  fun runReadAction(runnable: Runnable) = runnable.run()
  fun runWriteAction(runnable: Runnable) = runnable.run()
  fun assertIsDispatchThread() {}

  fun exit() = exit(false, false, false)

  /** Ends the application: disposes its services; the launcher then stops the process. */
  fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) {
    exitForced = force
    exitRestart = restart
    disposeContainer()
  }

  override fun exit(flags: Int, exitCode: Int) {
    this.exitCode = exitCode
    exit()
  }
}

object ApplicationManager {
  @Volatile private var app: Application? = null

  @JvmStatic fun getApplication(): Application = app ?: synchronized(this) { app ?: Application().also { app = it } }

  /** Starts a new application (the stand-in host does this once; tests do it to begin from a clean host). */
  @JvmStatic fun setApplication(application: Application?) { app = application }
}
