// Stand-in for the host platform's shared executors.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool

object AppExecutorUtil {
  @JvmStatic fun getAppExecutorService(): ExecutorService = ForkJoinPool.commonPool()
}
