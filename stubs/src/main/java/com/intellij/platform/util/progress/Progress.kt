// Stand-in for the host platform's progress reporting: steps are counted and their texts logged.
package com.intellij.platform.util.progress

import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

private val LOG = Logger.getInstance("#com.intellij.platform.util.progress")

/** Reports the progress of [size] work items. */
class ProgressReporter(val size: Int) {
  private val done = AtomicInteger()
  val completed: Int get() = done.get()

  /** Runs one work item, titled [text]. */
  suspend fun <T> itemStep(text: String? = null, action: suspend CoroutineScope.() -> T): T {
    if (text != null) LOG.info("progress: $text")
    try { return coroutineScope { action() } } finally { done.incrementAndGet() }
  }
}

suspend fun <T> reportProgress(size: Int = 100, action: suspend CoroutineScope.(reporter: ProgressReporter) -> T): T {
  val reporter = ProgressReporter(size)
  return coroutineScope { action(reporter) }
}

suspend fun <T> indeterminateStep(text: String? = null, action: suspend CoroutineScope.() -> T): T {
  if (text != null) LOG.info("progress: $text")
  return coroutineScope { action() }
}
