// Stand-in for the host platform's usage statistics of session lifecycles: each event is written to the log.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.openapi.diagnostic.Logger

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val LOG = Logger.getInstance(CodeWithMeLifecycleLogger::class.java)

    fun onReconnectionFailed(connectionType: Any?, isClient: Boolean, clientType: Any?, pingDirect: Number, pingUiThread: Number) {
      LOG.info("reconnection failed: $connectionType client=$isClient $clientType ping=$pingDirect/$pingUiThread")
    }

    fun onCwmGuestConnected(sessionId: String, clientId: Any?, guestCount: Int, permissions: Any?, transport: Any?, isRemoteDevHost: Boolean) {
      LOG.info("guest connected: $sessionId $clientId guests=$guestCount $permissions $transport remoteDevHost=$isRemoteDevHost")
    }

    fun onCwmGuestDisconnected(sessionId: String, clientId: Any?, guestCount: Int, durationMinutes: Int) {
      LOG.info("guest disconnected: $sessionId $clientId guests=$guestCount after $durationMinutes min")
    }

    fun onConnectionFailed(linkName: String, pingDirect: Int, pingUiThread: Int) {
      LOG.info("connection failed: $linkName ping=$pingDirect/$pingUiThread")
    }

    /**
     * In this stub, isClient is accepted but left out of the logged line, so reconnections by
     * clients and by hosts log the same text.
     */
    fun onReconnectionSucceeded(connectionType: Any?, isClient: Boolean, linkName: String, pingDirect: Int, pingUiThread: Int,
                                durationMs: Long, transport: Any?, flowType: Any?) {
      LOG.info("reconnected: $connectionType $linkName in $durationMs ms ping=$pingDirect/$pingUiThread $transport $flowType")
    }
  }
}
