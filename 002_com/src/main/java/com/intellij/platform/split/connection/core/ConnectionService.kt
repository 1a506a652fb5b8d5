package com.intellij.platform.split.connection.core

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.thinclient.session.ConnectionInfo
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The frontend's connection to its host: where it connects to, whether it is connecting, and the scope it runs in. */
@Service(Service.Level.APP)
class ConnectionService {
  val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  @Volatile private var _connectionInfo: MutableStateFlow<ConnectionInfo>? = null

  /** Where the frontend connects to; a new address set later is a new value of the same flow. */
  val connectionInfo: StateFlow<ConnectionInfo>
    get() = _connectionInfo ?: error("No server address is set")

  private val _connecting = MutableStateFlow(false)
  val connecting: StateFlow<Boolean> = _connecting

  fun setServerUri(uri: URI) {
    synchronized(this) {
      val flow = _connectionInfo
      if (flow == null) _connectionInfo = MutableStateFlow(ConnectionInfo(uri)) else flow.value = ConnectionInfo(uri)
    }
  }

  fun setConnecting(connecting: Boolean) {
    _connecting.value = connecting
  }

  companion object {
    @JvmStatic fun getInstance(): ConnectionService = service()
  }
}
