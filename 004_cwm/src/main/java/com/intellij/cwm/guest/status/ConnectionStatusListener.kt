package com.intellij.cwm.guest.status

/** Told when a guest connects and disconnects (e.g. by the service that started the session). */
interface ConnectionStatusListener {
  suspend fun connected(transport: String, clientAnonymizedInstallId: String, clientMoniker: String?, userSubject: String?)

  suspend fun disconnected(transport: String, connectionDurationMillis: Long, reason: String, clientAnonymizedInstallId: String,
                           clientMoniker: String?, userSubject: String?)
}

/** Gives the listener of a session's guest connections. */
fun interface ConnectionStatusListenerProvider {
  fun listener(): ConnectionStatusListener?
}
