/*
 * Tests that the backend hover-popup host builds a quick documentation session for an editor from
 * the registered documentation extensions, and answers link requests through the link handler. The
 * test registers a target provider and link handler and binds a remote session to a protocol
 * before asking the host for a session. It then checks the initial info and the info fetched by
 * link. The teardown undoes the registrations and the application so later tests start bare.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.model.Pointer
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.backend.documentation.DocumentationLinkHandler
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiFile
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.bindProtocol
import com.jetbrains.rd.framework.Protocol
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.JPanel

class BackendEditorMouseHoverPopupHostTest {
  /**
   * A documentation target whose hint and location text are built only from its name, so each
   * expected string can be traced back to the name.
   */
  private class Target(val name: String) : DocumentationTarget {
    override fun createPointer(): Pointer<out DocumentationTarget> = Pointer.hardPointer(this)
    /**
     * The hint is the name in bold, which is what the session's descriptionHtml is expected to
     * equal.
     */
    override fun computeDocumentationHint(): String = "<b>$name</b>"
    override fun computePresentation(): TargetPresentation = object : TargetPresentation {
      override fun getBackgroundColor() = null
      override fun getIcon() = null
      override fun getPresentableText() = name
      override fun getPresentableTextAttributes(): TextAttributes? = null
      override fun getContainerText() = null
      override fun getContainerTextAttributes(): TextAttributes? = null
      // For a target named "b" this gives "in b.txt", which the linked-info assertion checks.
      override fun getLocationText() = "in $name.txt"
      override fun getLocationIcon() = null
    }
  }

  private val provider = object : DocumentationTargetProvider {
    // Names each target "file name@offset", so a request at offset 3 in a.txt yields the target
    // "a.txt@3".
    override fun documentationTargets(file: PsiFile, offset: Int) = listOf(Target(file.name + "@" + offset))
  }
  private val linkHandler = object : DocumentationLinkHandler {
    // Turns a link into a target named by the url itself, so link "b" resolves to the target "b".
    override fun resolveLink(target: DocumentationTarget, url: String) = Target(url)
  }

  /**
   * Removes both extensions and clears the application after each test, so registrations do not
   * leak into other tests.
   */
  @AfterEach
  fun tearDown() {
    DocumentationTargetProvider.EP_NAME.unregisterExtension(provider)
    DocumentationLinkHandler.EP_NAME.unregisterExtension(linkHandler)
    ApplicationManager.setApplication(null)
  }

  @Test
  fun `quick doc session shows the target under the caret and follows its links`() = runBlocking {
    ApplicationManager.setApplication(Application())
    DocumentationTargetProvider.EP_NAME.registerExtension(provider)
    DocumentationLinkHandler.EP_NAME.registerExtension(linkHandler)
    val project = ProjectImpl("doc", null)
    val document = DocumentImpl("hello")
    // Ties the document to a file named a.txt, which is where the "a.txt" in the expected hint
    // comes from.
    FileDocumentManager.getInstance().register(VirtualFile("/src/a.txt"), document)
    val editor = object : UserDataHolderBase(), Editor {
      override val document: Document = document
      override val project: Project = project
      override val contentComponent = JPanel()
    }
    // The app session is bound to a protocol before the project session and host are built on it.
    val appSession = RemoteAppSessionImpl(ClientId("c")).also { it.bindProtocol(Protocol("doc")) }
    val host = BackendEditorMouseHoverPopupHost(RemoteProjectSessionImpl(project, appSession))

    // Asks for quick documentation at offset 3 of the editor's document; the null assertion fails
    // the test if the host returns no session.
    val session = host.getQuickDocSession(editor, TextControlId(RdDocumentId(RdFileId(1)), 1), 3)!!
    // Follows link "b" through the session, which goes to the registered link handler.
    val linked = session.fetchInfoByLink.startSuspending("b")

    assertEquals("<b>a.txt@3</b>", session.initialInfo?.descriptionHtml)
    assertEquals("<b>b</b>", linked?.descriptionHtml)
    assertEquals("in b.txt", linked?.locationText)
    // Disposes the host at the end of the test.
    host.dispose()
  }
}
