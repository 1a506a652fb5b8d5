package com.jetbrains.rdserver.t

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.n.k

/**
 * The host's connection manager: [t] gives the clients' connections by client id, [t] (a session connection) the
 * client it belongs to.
 */
interface q {
  fun t(): Clients
  fun t(connection: com.intellij.platform.split.connection.n.q.q.k): Owner

  /** The connected clients. */
  interface Clients {
    fun t(clientId: ClientId): Client
  }

  /** A connected client; [t] gives its connection slot. */
  interface Client {
    fun t(): Slot
  }

  /** A client's connection slot; [t] gives the connection in it. */
  interface Slot {
    fun t(): k
  }

  /** Who a session connection belongs to; [q] is the client's anonymized install id. */
  interface Owner {
    fun q(): String
  }
}
