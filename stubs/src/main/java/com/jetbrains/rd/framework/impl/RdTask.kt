// Stand-in for the reactive protocol framework's calls (com.jetbrains.rd.framework.impl): a call hands its
// request to the handler set on it (in this single-process stand-in, the handler of the same call object)
// and gets back a task that the handler completes.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RdTask<T> {
  /** Null while running; then the result. */
  val result: Property<RdTaskResult<T>?> = Property(null)

  fun set(value: T) { result.value = RdTaskResult.Success(value) }
  fun cancel() { result.value = RdTaskResult.Cancelled() }
  fun fault(error: Throwable) { result.value = RdTaskResult.Fault(error) }

  /** Calls [handler] once with the result (at once when there is one already). */
  fun onResult(handler: (RdTaskResult<T>) -> Unit) {
    var done = false
    result.advise(Lifetime.Eternal) { r -> if (r != null && !done) { done = true; handler(r) } }
  }

  suspend fun await(): T = suspendCancellableCoroutine { continuation ->
    onResult { r ->
      when (r) {
        is RdTaskResult.Success -> continuation.resume(r.value)
        is RdTaskResult.Cancelled -> continuation.cancel(CancellationException("The call was cancelled"))
        is RdTaskResult.Fault -> continuation.resumeWithException(r.error)
      }
    }
  }

  companion object {
    @JvmStatic fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}

class RdCall<TReq, TRes> {
  @Volatile private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) { this.handler = handler }

  fun set(cancellationScheduler: IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) { this.handler = handler }

  /** A handler run on [handlerScheduler] (at once when null); its task's result is the call's. */
  fun set(cancellationScheduler: IScheduler?, handlerScheduler: IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) {
    if (handlerScheduler == null) { this.handler = handler; return }
    this.handler = { lifetime, request ->
      RdTask<TRes>().also { task ->
        handlerScheduler.queue {
          try { handler(lifetime, request).onResult { task.result.value = it } } catch (e: Throwable) { task.fault(e) }
        }
      }
    }
  }

  /** A handler that answers each request at once. */
  fun set(handler: (TReq) -> TRes) { this.handler = { _, request -> RdTask.fromResult(handler(request)) } }

  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> {
    val h = handler ?: return RdTask<TRes>().also { it.fault(IllegalStateException("No handler is set for the call")) }
    return try { h(lifetime, request) } catch (e: Throwable) { RdTask<TRes>().also { it.fault(e) } }
  }

  fun start(request: TReq): RdTask<TRes> = start(Lifetime.Eternal, request)

  fun startAndAdviseOn(lifetime: Lifetime, scheduler: IScheduler, request: TReq, onResult: (RdTaskResult<TRes>) -> Unit) {
    start(lifetime, request).onResult { r -> scheduler.queue { onResult(r) } }
  }

  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = start(lifetime, request).await()

  suspend fun startSuspending(request: TReq): TRes = startSuspending(Lifetime.Eternal, request)
}
