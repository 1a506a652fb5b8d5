// Stand-in for the host platform's frontend: queues requests to the backend and numbers them.
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.atomic.AtomicLong

class FrontendAsyncRequestExecutor {
  private val last = AtomicLong(-1L)

  /** The number of the request queued last, -1 when none was. */
  val lastQueuedRequest: Long get() = last.get()

  fun queueRequest(): Long = last.incrementAndGet()

  companion object {
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor = session.getService(FrontendAsyncRequestExecutor::class.java)
  }
}
