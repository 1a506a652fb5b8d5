package com.jetbrains.thinclient.connect

import com.intellij.platform.split.connection.core.ConnectionService
import com.jetbrains.thinclient.session.ConnectionInfo
import kotlinx.coroutines.flow.StateFlow

/** Connects the frontend to a host session. */
interface Connector2 {
  val sessionId: String

  suspend fun connect()

  /** The address flow of the frontend's connection. */
  val connectionInfo: StateFlow<ConnectionInfo>
    get() = ConnectionService.getInstance().connectionInfo
}
