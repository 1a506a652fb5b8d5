package com.intellij.platform.split.connection.t

import java.util.UUID

/** This installation of the client: [n] gives its identity. */
class K private constructor() {
  private val identity = ClientIdentity(UUID.randomUUID())

  fun n(): ClientIdentity = identity

  companion object {
    @JvmField
    val n: K = K()
  }
}

/** The identity of a client installation. */
class ClientIdentity(val id: UUID) {
  override fun toString() = id.toString()
}
