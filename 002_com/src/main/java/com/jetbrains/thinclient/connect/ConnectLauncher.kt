/*
 * Logs the address with the session id and reports Connecting when collection starts and whenever
 * the flow's value changes; StateFlow skips a value equal to the current one and may merge quick
 * updates.
 */
package com.jetbrains.thinclient.connect

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.session.ConnectionInfo
import com.jetbrains.thinclient.session.connect.ConnectionStates
import kotlinx.coroutines.flow.StateFlow

/** Starts connecting to each address the flow gives; never returns. */
internal class ConnectLauncher(private val connectionInfoFlow: StateFlow<ConnectionInfo>, private val connector: Connector2) {
  /**
   * Collecting a StateFlow never completes, so only cancellation ends this.
   */
  suspend fun launch(): Nothing {
    connectionInfoFlow.collect { info ->
      LOG.info("${connector.sessionId}: connecting to ${info.uri}")
      ConnectionStates.reporter.report(ConnectionStateKind.Connecting)
    }
  }

  private companion object {
    val LOG = Logger.getInstance(ConnectLauncher::class.java)
  }
}
