/*
 * Holds the application-wide retry delay, three seconds unless set, reached through getInstance.
 */
package com.jetbrains.thinclient.session.reconnect.settings

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** How the client retries a lost connection. */
@Service(Service.Level.APP)
class ReconnectionSettings {
  /**
   * Volatile so a delay set on one thread is seen by threads reading it.
   */
  @Volatile
  var retryDelay: Duration = 3.seconds

  companion object {
    @JvmStatic
    fun getInstance(): ReconnectionSettings = service()
  }
}
