package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession

/** The backend's debugger host: whether a client's debugger windows are drawn by lux. */
object BackendDebuggerHost {
  @Volatile var luxDebuggerEnabled: Boolean = false

  fun useLuxDebugger(session: ClientAppSession): Boolean = luxDebuggerEnabled && session.isController
}
