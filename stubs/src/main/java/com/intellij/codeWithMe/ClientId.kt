// Stand-in for the host platform's client id: names the client (local user or a remote guest) that code runs for.
package com.intellij.codeWithMe

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * In this stub a ClientId is itself its coroutine context element, so asContextElement returns it
 * unchanged; the platform keeps a separate context element.
 */
data class ClientId(val value: String) : AbstractCoroutineContextElement(Key) {
  constructor() : this(java.util.UUID.randomUUID().toString())

  companion object Key : CoroutineContext.Key<ClientId> {
    @JvmStatic val localId: ClientId = ClientId("Host")
    private val currentId = ThreadLocal<ClientId?>()

    @JvmStatic val current: ClientId get() = currentId.get() ?: localId
    @JvmStatic val currentOrNull: ClientId? get() = currentId.get()

    fun coroutineContext(): CoroutineContext = current

    @JvmStatic fun <T> withClientId(clientId: ClientId?, action: () -> T): T {
      val old = currentId.get()
      currentId.set(clientId)
      try { return action() } finally { currentId.set(old) }
    }

    @JvmStatic fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T = withClientId(clientId, action)
  }
}

val ClientId.isLocal: Boolean get() = this == ClientId.localId
