package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter

/** A client session's lux connection: host windows bound to it are painted for that client. */
class LuxHostConnection(val lifetime: Lifetime, val session: ClientAppSession) {
  /** Starts painting [adapter]'s window (its model [model]) for this client, for [lifetime]. */
  fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter =
    LuxGraphicsAdapter(this, adapter.window)

  override fun toString() = "LuxHostConnection(${session.clientId})"
}
