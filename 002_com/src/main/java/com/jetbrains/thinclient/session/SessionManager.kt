package com.jetbrains.thinclient.session

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

/** Queues the connections that sessions are to be started for, in the order they come. */
internal object SessionManager {
  private val requests = Channel<ClientConnection>(Channel.UNLIMITED)

  val pending: ReceiveChannel<ClientConnection> get() = requests

  suspend fun send(request: ClientConnection) {
    requests.send(request)
  }
}
