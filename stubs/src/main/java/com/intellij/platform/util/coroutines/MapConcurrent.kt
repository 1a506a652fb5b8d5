// Stand-in for the host platform's concurrent map over a collection: each item in its own coroutine.
package com.intellij.platform.util.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun <T, R> Collection<T>.mapConcurrent(action: suspend (T) -> R): Collection<R> = coroutineScope {
  map { item -> async { action(item) } }.awaitAll()
}
