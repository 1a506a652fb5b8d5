// Stand-in for the rd framework's background scheduler: a single thread that runs queued actions in order
// until the lifetime ends.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

fun createBackgroundScheduler(lifetime: Lifetime, name: String): IScheduler {
  var schedulerThread: Thread? = null
  val executor = Executors.newSingleThreadExecutor { Thread(it, name).apply { isDaemon = true; schedulerThread = this } }
  lifetime.onTermination { executor.shutdownNow() }
  return object : IScheduler {
    override fun queue(action: () -> Unit) { executor.execute(action) }
    override val isActive: Boolean get() = Thread.currentThread() === schedulerThread
  }
}
