package com.jetbrains.thinclient.ui

import com.intellij.platform.split.connection.core.ConnectionService
import kotlinx.coroutines.cancelChildren

/** Ends the client's connection to its host. */
object DisconnectHelper {
  /** Stops the connection work of the client at once. */
  fun forceDisconnect() {
    val service = ConnectionService.getInstance()
    service.scope.coroutineContext.cancelChildren()
    service.setConnecting(false)
  }
}
