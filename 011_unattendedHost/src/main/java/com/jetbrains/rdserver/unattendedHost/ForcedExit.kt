/*
 * Waits the given milliseconds, then exits the application with force and confirmation set and
 * restart off, unlike the plain exit call.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

class ForcedExit(private val millis: Int) {
  suspend fun run() {
    delay(millis.toDuration(DurationUnit.MILLISECONDS))
    ApplicationManager.getApplication().exit(true, true, false)
  }
}
