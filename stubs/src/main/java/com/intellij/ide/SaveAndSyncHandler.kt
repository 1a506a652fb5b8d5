// Stand-in for the host platform's save-and-sync handler (an application service): keeps the refreshes asked of it.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.atomic.AtomicInteger

open class SaveAndSyncHandler {
  private val scheduled = AtomicInteger()

  /** How many file-system refreshes have been scheduled. */
  val scheduledRefreshCount: Int get() = scheduled.get()

  open fun scheduleRefresh() { scheduled.incrementAndGet() }

  companion object {
    @JvmStatic fun getInstance(): SaveAndSyncHandler = ApplicationManager.getApplication().getService(SaveAndSyncHandler::class.java)
  }
}
