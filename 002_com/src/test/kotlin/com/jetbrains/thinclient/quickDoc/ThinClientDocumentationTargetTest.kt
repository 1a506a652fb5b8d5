/*
 * Tests that a ThinClientDocumentationTarget gets its documentation from the host's quick doc
 * session over the protocol. The test registers app and project sessions for the local client and
 * answers startQuickDocSession with a canned session. tearDown removes the app session and ends
 * the lifetime.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.platform.backend.documentation.DocumentationResult
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientDocumentationTargetTest {
  private val protocol = Protocol("frontend")
  private val project = ProjectImpl("doc", null)
  private val appSession = ClientAppSessionImpl(ClientId.localId, ClientType.OWNER, protocol)
  private val projectSession = ClientProjectSessionImpl(ClientId.localId, ClientType.OWNER, project, appSession)
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun tearDown() {
    ClientSessionsManager.removeSession(appSession)
    lifetime.terminate()
  }

  @Test
  fun `documentation comes from the host's quick doc session and links open new targets`() = runBlocking {
    ClientSessionsManager.addSession(appSession)
    ClientSessionsManager.addSession(projectSession)
    val requests = mutableListOf<SessionRequest>()
    // Records each session request and answers with a session whose html is "<b>foo</b>" and whose
    // link lookup returns "doc of <url>" located in Bar.kt.
    protocol.quickDocHostModel.startQuickDocSession.set { _, request ->
      requests += request
      val session = QuickDocSession(QuickDocElementInfo("<b>foo</b>", "Foo.kt"))
      session.fetchInfoByLink.set { _, url -> RdTask.fromResult(QuickDocElementInfo("doc of $url", "Bar.kt")) }
      RdTask.fromResult(session)
    }
    val editorId = TextControlId(RdDocumentId(RdFileId(1)), 1)
    // The editor id and 42 given here are expected back as the SessionRequest the host receives.
    val target = ThinClientDocumentationTarget(ThinClientEditorDocumentationTargetProvider(project, lifetime), editorId, 42)

    // The documentation is asynchronous, and supplier() suspends, which is why the test runs
    // inside runBlocking.
    val doc = (target.computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier()
    assertEquals("<b>foo</b>", (doc as DocumentationResult.Documentation).html)
    assertEquals(listOf(SessionRequest(editorId, 42)), requests)

    // Resolving a link gives a new target whose location text comes from the link lookup's answer.
    val linked = target.resolveLink("psi_element://Bar")!!.target as ThinClientDocumentationTarget
    assertEquals("Bar.kt", linked.computePresentation().getLocationText())
    val linkedDoc = (linked.computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier()
    assertEquals("doc of psi_element://Bar", (linkedDoc as DocumentationResult.Documentation).html)
    // Still one request: the linked target is served through the existing session's
    // fetchInfoByLink, not through a new session.
    assertEquals(1, requests.size)
  }
}
