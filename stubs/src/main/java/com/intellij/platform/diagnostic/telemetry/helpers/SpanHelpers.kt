// Stand-in for the host platform's span helpers: runs an action inside a started span made current, ending it after.
package com.intellij.platform.diagnostic.telemetry.helpers

import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanBuilder
import io.opentelemetry.api.trace.StatusCode
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

suspend fun <T> SpanBuilder.useWithScope(context: CoroutineContext = EmptyCoroutineContext,
                                         operation: suspend CoroutineScope.(Span) -> T): T {
  val span = startSpan()
  try {
    return withContext(context) { operation(span) }
  }
  catch (e: Throwable) {
    span.recordException(e)
    span.setStatus(StatusCode.ERROR)
    throw e
  }
  finally {
    span.end()
  }
}
