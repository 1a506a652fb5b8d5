// Stand-in for the host platform's alarm: runs requests after a delay on one background thread, until it or its
// parent is disposed.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.util.Disposer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

open class Alarm(parentDisposable: Disposable) : Disposable {
  private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "Alarm").apply { isDaemon = true } }
  private val requests = java.util.concurrent.CopyOnWriteArrayList<ScheduledFuture<*>>()
  @Volatile var isDisposed: Boolean = false
    private set

  init {
    Disposer.register(parentDisposable, this)
  }

  /**
   * The modality state is ignored here, whereas the platform alarm uses it to decide when a
   * Swing-thread request may run.
   */
  fun addRequest(request: () -> Unit, delayMillis: Int, modalityState: ModalityState? = null) {
    if (isDisposed) return
    requests.removeIf { it.isDone }
    requests += executor.schedule({ if (!isDisposed) request() }, delayMillis.toLong(), TimeUnit.MILLISECONDS)
  }

  fun addRequest(request: Runnable, delayMillis: Int) = addRequest({ request.run() }, delayMillis)

  fun cancelAllRequests(): Int = requests.count { it.cancel(false) }.also { requests.clear() }

  val activeRequestCount: Int get() = requests.count { !it.isDone }

  override fun dispose() {
    isDisposed = true
    cancelAllRequests()
    executor.shutdownNow()
  }
}
