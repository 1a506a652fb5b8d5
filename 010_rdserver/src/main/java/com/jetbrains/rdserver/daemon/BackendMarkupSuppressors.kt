/*
 * Lets code hold back markup sending for a client. Each suppression adds a reason that is removed
 * when its lifetime ends. The session-wide suppressor is reached through the session's services.
 */
package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** Holds back sending markup to a client while any suppression's lifetime is alive. */
class MarkupSuppressor {
  private val reasons = CopyOnWriteArrayList<String>()

  val isSuppressed: Boolean get() = reasons.isNotEmpty()

  fun suppress(lifetime: Lifetime, reason: String) {
    reasons += reason
    // If the lifetime has already ended, no callback is registered, so the reason is removed at
    // once.
    if (!lifetime.onTerminationIfAlive { reasons.remove(reason) }) reasons.remove(reason)
  }
}

class BackendMarkupSuppressors(private val session: ClientAppSession) {
  val globalSuppressor: MarkupSuppressor = MarkupSuppressor()

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.getService(BackendMarkupSuppressors::class.java)
  }
}
