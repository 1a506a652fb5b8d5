package com.intellij.platform.split.connection.t

import java.time.Instant

/** Whether the client's link is connected: [n] records it, [t] tells since when (null while not connected). */
class LinkConnectionState {
  @Volatile private var connectedSince: Instant? = null

  fun n(connected: Boolean) {
    connectedSince = if (connected) connectedSince ?: Instant.now() else null
  }

  fun t(): Instant? = connectedSince

  override fun toString() = connectedSince?.let { "connected since $it" } ?: "not connected"
}

/** The client's link: [t] gives its connection state. */
class X private constructor() {
  private val state = LinkConnectionState()

  fun t(): LinkConnectionState = state

  companion object {
    @JvmField
    val b: X = X()
  }
}
