package com.jetbrains.rdserver.startup

/** A client's request to join: who asks (as shown to the host) and for which session. */
data class ConnectionRequest(val peerName: String, val sessionId: String)
