package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** Keeps the host windows painted for clients (their adapters, by lux id) and the clients' lux connections. */
class LuxHostService {
  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()
  private val ids = AtomicInteger()
  private val connections = CopyOnWriteArrayList<LuxHostConnection>()

  /** Registers [adapter] for [lifetime]; its lux id. */
  fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    val id = ids.incrementAndGet()
    adapters[id] = adapter
    lifetime.onTermination { adapters.remove(id) }
    return id
  }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  /** A client's lux connection came up: it serves the adapters bound from now on, while it lives. */
  fun addConnection(connection: LuxHostConnection) {
    connections += connection
    connection.lifetime.onTermination { connections -= connection }
  }

  /** Binds [adapter] to a live connection, if there is one. */
  fun bindIfPossible(adapter: LuxComponentAdapter) {
    val connection = connections.firstOrNull { it.lifetime.isAlive } ?: return
    adapter.bindTo(connection)
  }

  companion object {
    @JvmStatic fun getInstance(): LuxHostService = ApplicationManager.getApplication().getService(LuxHostService::class.java)
  }
}
