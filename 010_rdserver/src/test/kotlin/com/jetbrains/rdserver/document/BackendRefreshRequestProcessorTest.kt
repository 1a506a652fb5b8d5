/*
 * Checks when a client's refresh request schedules a refresh. It does so while sync on frame
 * activation is on, and also during a client's action when that setting is off. Each test works on
 * a fresh Application and counts scheduled refreshes through SaveAndSyncHandler. The after-each
 * hook also clears the static action timestamps, so no test sees another's.
 */
package com.jetbrains.rdserver.document

import com.intellij.ide.GeneralSettings
import com.intellij.ide.SaveAndSyncHandler
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.requests.RequestExecutionContext
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

class BackendRefreshRequestProcessorTest {
  /**
   * A dynamic proxy whose handler returns null for every call. It serves only to build request
   * contexts.
   */
  private val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientAppSession::class.java)) { _, _, _ -> null } as ClientAppSession

  @BeforeEach
  fun startHost() = ApplicationManager.setApplication(Application())

  @AfterEach
  fun resetHost() {
    ApplicationManager.setApplication(null)
    // currentActionTimestamps is static, so it must be cleared or the second test's array would
    // leak into later tests.
    BackendDocumentHost.currentActionTimestamps = null
  }

  @Test
  fun `a refresh request schedules a refresh only while sync on frame activation is on`() = runBlocking {
    val processor = BackendRefreshRequestProcessor()

    processor.execute(RequestExecutionContext(session), ChangeScope(), RdRefreshRequest())
    assertEquals(1, SaveAndSyncHandler.getInstance().scheduledRefreshCount)

    // With the setting off, the second request schedules nothing, so the count stays at 1.
    GeneralSettings.getInstance().isSyncOnFrameActivation = false
    processor.execute(RequestExecutionContext(session), ChangeScope(), RdRefreshRequest())
    assertEquals(1, SaveAndSyncHandler.getInstance().scheduledRefreshCount)
  }

  @Test
  fun `a refresh request during a client's action schedules a refresh even with sync on frame activation off`() = runBlocking {
    GeneralSettings.getInstance().isSyncOnFrameActivation = false
    // A non-null timestamps array marks a client action in progress. With it, the request
    // schedules a refresh even though the setting is off.
    BackendDocumentHost.currentActionTimestamps = arrayOf(ActionTimestamp())

    BackendRefreshRequestProcessor().execute(RequestExecutionContext(session), ChangeScope(), RdRefreshRequest())
    assertEquals(1, SaveAndSyncHandler.getInstance().scheduledRefreshCount)
  }
}
