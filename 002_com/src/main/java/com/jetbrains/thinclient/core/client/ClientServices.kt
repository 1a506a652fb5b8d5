package com.jetbrains.thinclient.core.client

import com.intellij.platform.split.connection.t.LinkConnectionState
import com.intellij.platform.split.connection.t.X

/** The thin client; [getConnection] gives the state of its link connection. */
class ThinClient {
  fun getConnection(): LinkConnectionState = X.b.t()
}

/** The client-wide services. */
class ClientServices private constructor() {
  private val client = ThinClient()

  fun getClient(): ThinClient = client

  companion object {
    @JvmStatic
    val instance: ClientServices = ClientServices()
  }
}
