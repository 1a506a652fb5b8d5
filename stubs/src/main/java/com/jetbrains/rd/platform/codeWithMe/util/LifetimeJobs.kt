// Stand-in for the host platform's rd lifetime helpers: a coroutine that lives as long as a lifetime.
package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration

/**
 * Launches [block] (named [name]) in [context]. When the lifetime ends, [onTermination] is told the job (so it can
 * ask the job to stop), then the termination waits up to [softCancellationTimeout] for the job to finish and
 * cancels it if it has not.
 */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  softCancellationTimeout: Duration,
  onTermination: (Job) -> Unit,
  context: CoroutineContext = EmptyCoroutineContext,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  val job = CoroutineScope(SupervisorJob() + context + CoroutineName(name)).launch(block = block)
  this.onTermination {
    onTermination(job)
    val finished = runBlocking { withTimeoutOrNull(softCancellationTimeout) { job.join() } }
    if (finished == null) job.cancel()
  }
  return job
}
