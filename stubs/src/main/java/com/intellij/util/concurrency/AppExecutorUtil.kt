// Stand-in for the host platform's shared executors.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor

object AppExecutorUtil {
  @JvmStatic fun getAppExecutorService(): ExecutorService = ForkJoinPool.commonPool()

  private val scheduled: ScheduledExecutorService by lazy {
    ScheduledThreadPoolExecutor(1) { r -> Thread(r, "AppScheduledExecutor").apply { isDaemon = true } }
      .apply { removeOnCancelPolicy = true }
  }

  /** One shared daemon scheduler for delayed and periodic tasks. */
  @JvmStatic fun getAppScheduledExecutorService(): ScheduledExecutorService = scheduled
}
