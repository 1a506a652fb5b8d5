// Stand-in for the rd framework's coroutine helpers over reactive sources.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Suspends until the source gives a value that meets [condition] and returns it. */
suspend fun <T> ISource<T>.nextValue(lifetime: Lifetime = Lifetime.Eternal, condition: (T) -> Boolean = { true }): T =
  suspendCancellableCoroutine { continuation ->
    val nested = lifetime.createNested()
    continuation.invokeOnCancellation { nested.terminate() }
    advise(nested) {
      if (condition(it) && continuation.isActive) {
        nested.terminate()
        continuation.resume(it)
      }
    }
  }
