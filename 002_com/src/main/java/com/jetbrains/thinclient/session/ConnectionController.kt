package com.jetbrains.thinclient.session

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlinx.coroutines.flow.StateFlow

/** Runs the client's connection to the host: one attempt per [runConnection] call, within its own lifetime. */
internal interface ConnectionController {
  val session: ConnectionSession
  val connectionLifetimes: SequentialLifetimes

  /** Connects and serves the connection until it ends; throws when the attempt fails. */
  suspend fun runConnection(lifetime: Lifetime, connectionInfo: ConnectionInfo)

  fun onReconnected(elapsed: Duration)

  /** Follows the connection info flow; never returns normally. */
  suspend fun collectConnectionInfo(flow: StateFlow<ConnectionInfo>)

  fun logInfo(logger: Logger, message: String) = logger.info(message)

  fun logWarning(logger: Logger, message: String, e: Throwable) = logger.warn(message, e)

  companion object {
    val logger: Logger = Logger.getInstance(ConnectionController::class.java)
  }
}

/** What the statistics learn of a session: how it is connected and which client it is. */
internal class SessionUsageInfo(val connectionType: String, val clientType: String)

/** The round-trip times measured directly and through the UI thread, in milliseconds. */
class PingTracker {
  val pingDirect = Property(0)
  val pingUiThread = Property(0)
}

internal class ConnectionSession(val name: String, val usageInfo: SessionUsageInfo, val performanceModel: PingTracker)
