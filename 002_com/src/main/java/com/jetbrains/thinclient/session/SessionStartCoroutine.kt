/*
 * Suspending entry point that passes the connection request unchanged to SessionManager.send.
 */
package com.jetbrains.thinclient.session

internal suspend fun startSessionCoroutine(request: ClientConnection) {
  SessionManager.send(request)
}
