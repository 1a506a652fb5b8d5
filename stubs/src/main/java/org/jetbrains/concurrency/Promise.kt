// Stand-in for the host platform's promises (org.jetbrains.concurrency): a result that may come later.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

/**
 * Offers only blockingGet here; the platform's Promise also has then and onSuccess.
 */
interface Promise<T> {
  fun blockingGet(timeoutMs: Int): T?
}

class AsyncPromise<T> : Promise<T> {
  private val future = CompletableFuture<T>()
  fun setResult(result: T?) { future.complete(result) }
  fun setError(error: Throwable) { future.completeExceptionally(error) }
  override fun blockingGet(timeoutMs: Int): T? = future.get(timeoutMs.toLong(), java.util.concurrent.TimeUnit.MILLISECONDS)
}

fun <T> resolvedPromise(result: T): Promise<T> = AsyncPromise<T>().also { it.setResult(result) }
fun <T> resolvedPromise(): Promise<T> = AsyncPromise<T>().also { it.setResult(null) }
