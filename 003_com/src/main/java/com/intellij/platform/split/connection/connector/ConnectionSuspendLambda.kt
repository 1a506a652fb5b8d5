package com.intellij.platform.split.connection.connector

import com.intellij.platform.split.connection.impl.channel.control.ControlFrame
import kotlinx.coroutines.CoroutineScope

/**
 * Receives a control frame from the transport of [session].
 */
internal class ConnectionSuspendLambda(private val session: TransportInfo) : suspend (CoroutineScope) -> ControlFrame {
  override suspend fun invoke(p1: CoroutineScope): ControlFrame {
    return session.transport.receiveControlFrame();
  }
}
