package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.t.B
import com.intellij.platform.split.connection.t.LinkSessionInfo
import com.jetbrains.rd.util.lifetime.Lifetime

/** A client's connection to a host that a session is started for. */
internal class ClientConnection(
  val lifetime: Lifetime,
  val pingTracker: PingTracker,
  @get:JvmName("session") val session: B,
  val sessionInfo: LinkSessionInfo,
) {
  fun getSession(): B = session
}
