package com.jetbrains.rdserver.protocol

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import java.util.concurrent.ConcurrentHashMap

/** Holds back the protocol extension messages of a client's project session until the session is set up. */
class PerClientProtocolExtListenerManager {
  private val delivering = ConcurrentHashMap<RemoteProjectSessionImpl, Solution>()

  fun isDelivering(session: RemoteProjectSessionImpl): Boolean = delivering.containsKey(session)

  fun startDeliveringMessages(session: RemoteProjectSessionImpl, solution: Solution) {
    delivering[session] = solution
  }
}
