/*
 * Handles a refresh request from the client by deciding whether to schedule a file refresh through
 * SaveAndSyncHandler. It reads action timestamps from BackendDocumentHost, the application's
 * disposed flag and the sync-on-frame-activation setting, then schedules at most one refresh per
 * request.
 */
package com.jetbrains.rdserver.document

import com.intellij.ide.GeneralSettings
import com.intellij.ide.SaveAndSyncHandler
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.requests.BackendRdRequestProcessor
import com.jetbrains.rdserver.requests.RequestExecutionContext

class BackendRefreshRequestProcessor : BackendRdRequestProcessor<RdRefreshRequest> {

  companion object {
    private val description: String = ""
  }

  override suspend fun execute(context: RequestExecutionContext, changeScope: ChangeScope, request: RdRefreshRequest) {
    // A null result means no timestamps are available, which makes the decision depend on the user
    // setting.
    val timestamps: Array<ActionTimestamp>? = BackendDocumentHost.actionTimestamps()
    val generalSettings = GeneralSettings.getInstance()
    val disposed = ApplicationManager.getApplication().isDisposed
    // With timestamps present a live application always refreshes; otherwise only when sync on frame activation is on
    val shouldRefresh = if (timestamps != null) !disposed else !disposed && generalSettings.isSyncOnFrameActivation
    if (shouldRefresh) {
      SaveAndSyncHandler.getInstance().scheduleRefresh()
    }
  }

  override fun getDescription(): String {

    // Every instance returns the same text, since it comes from the companion object.
    return Companion.description
  }


}
