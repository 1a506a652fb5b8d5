// Stand-in for the host platform's read actions: a non-blocking read action computes in the background
// (the stand-in host has no write lock to wait for), unless one of its expiry conditions holds, and then hands
// the result to the UI thread.
package com.intellij.openapi.application

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.function.Consumer
import javax.swing.SwingUtilities

object ReadAction {
  @JvmStatic fun <T> nonBlocking(task: Callable<T>): NonBlockingReadAction<T> = NonBlockingReadAction(task, emptyList(), null)
  @JvmStatic fun nonBlocking(task: Runnable): NonBlockingReadAction<Unit?> = nonBlocking(Callable { task.run(); Unit })
  @JvmStatic fun <T> compute(task: () -> T): T = task()
  @JvmStatic fun run(task: Runnable) = task.run()
}

class NonBlockingReadAction<T> internal constructor(
  private val task: Callable<T>,
  private val expiry: List<() -> Boolean>,
  private val uiConsumer: Consumer<T>?,
) {
  fun expireWhen(condition: () -> Boolean): NonBlockingReadAction<T> = NonBlockingReadAction(task, expiry + condition, uiConsumer)
  fun expireWith(parent: Disposable): NonBlockingReadAction<T> = expireWhen { Disposer.isDisposed(parent) }
  fun withDocumentsCommitted(project: Project): NonBlockingReadAction<T> = this
  fun inSmartMode(project: Project): NonBlockingReadAction<T> = this
  fun finishOnUiThread(modality: ModalityState, consumer: Consumer<T>): NonBlockingReadAction<T> =
    NonBlockingReadAction(task, expiry, consumer)

  private fun expired() = expiry.any { it() }

  /** Runs on [executor]; the future is cancelled when the action expires. */
  fun submit(executor: Executor): CompletableFuture<T> {
    val future = CompletableFuture<T>()
    executor.execute {
      if (expired()) { future.cancel(false); return@execute }
      val value = try { task.call() } catch (e: Throwable) { future.completeExceptionally(e); return@execute }
      val consumer = uiConsumer
      if (consumer == null) future.complete(value)
      else SwingUtilities.invokeLater {
        if (expired()) future.cancel(false) else { consumer.accept(value); future.complete(value) }
      }
    }
    return future
  }
}
