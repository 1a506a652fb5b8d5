package com.intellij.platform.split.connection.core.entity.cache

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** Keeps the wire of each connected client while that client's lifetime lasts. */
open class ClientRegistry {
  private val entries = ConcurrentHashMap<ClientId, WireEntry>()

  val allEntries: Collection<WireEntry>
    get() = entries.values.toList()

  fun register(lifetime: Lifetime, clientId: ClientId, entry: WireEntry) {
    lifetime.bracketIfAlive({ entries[clientId] = entry }, { entries.remove(clientId, entry) })
  }

  fun getWireEntry(clientId: ClientId): WireEntry? = entries[clientId]

  /** The entry of the given client's session: the same entry as [getWireEntry]. */
  fun getSessionOf(clientId: ClientId): WireEntry? = getWireEntry(clientId)
}
