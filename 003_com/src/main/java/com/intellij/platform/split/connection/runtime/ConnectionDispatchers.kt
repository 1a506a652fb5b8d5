/*
 * Gives the connection layer one application-wide coroutine scope on the IO dispatcher. Its
 * SupervisorJob keeps one failed child from cancelling the others, and disposing the service
 * cancels the scope along with every coroutine still running in it.
 */
package com.intellij.platform.split.connection.runtime

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** Application service: the scope and dispatcher the connection layer runs its coroutines in. */
class ConnectionDispatchers : Disposable {
  private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  fun coroutineScope(): CoroutineScope = scope

  override fun dispose() {
    scope.cancel()
  }

  companion object {
    @JvmStatic
    fun service(): ConnectionDispatchers = ApplicationManager.getApplication().getService(ConnectionDispatchers::class.java)

    /**
     * Returns the bare dispatcher, so coroutines started on it alone are not tied to the service's
     * scope or its dispose.
     */
    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
  }
}
