/*
 * Checks that the host sends the registered actions over the model and sends an action again when
 * its presentation text changes. It also checks that sending twice does not double the updates,
 * and that a disposed session gets no more of them. Each test installs a fresh Application,
 * registers one action under an id, and records every batch that the model's registerActions
 * signal carries.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities

class BackendActionsRegistrationHostTest {
  private val action = object : AnAction("Reformat") { override fun actionPerformed(e: AnActionEvent) {} }
  private val session = ClientAppSessionImpl(ClientId(), ClientType.GUEST)
  private val model = AsyncActionsModel()
  private val sent = CopyOnWriteArrayList<List<ActionRegistrationModel>>()
  private val lifetime = LifetimeDefinition()

  @BeforeEach
  fun startHost() {
    // The application must be set first so that ActionManager.getInstance finds it. The after-each
    // hook resets it to null.
    ApplicationManager.setApplication(Application())
    ActionManager.getInstance().registerAction("ReformatCode", action)
    // Advised on the test's own lifetime, so terminating that lifetime stops recording before the
    // assertions read sent.
    model.registerActions.advise(lifetime.lifetime) { sent += it }
  }

  @AfterEach
  fun resetHost() = ApplicationManager.setApplication(null)

  @Test
  fun `sends the registered actions and sends an action again when its presentation changes`() {
    runBlocking { BackendActionsRegistrationHost(session).sendActionRegistry(model) }
    action.templatePresentation.text = "Reformat Code"
    // Runs an empty task on the UI thread and waits for it, so work queued there by the text
    // change has finished first.
    SwingUtilities.invokeAndWait {}
    lifetime.terminate()

    // Two batches: the whole registry with the old text, then the changed action alone with its
    // new text.
    assertEquals(listOf(listOf(ActionRegistrationModel("ReformatCode", "Reformat", false)),
                        listOf(ActionRegistrationModel("ReformatCode", "Reformat Code", false))), sent)
  }

  @Test
  fun `a resent registry listens once and an ended session gets no more updates`() {
    val host = BackendActionsRegistrationHost(session)

    runBlocking { host.sendActionRegistry(model); host.sendActionRegistry(model) }
    // Clearing after both sends leaves only updates. One text change giving exactly one batch
    // shows that the second send added no second listener.
    sent.clear()
    action.templatePresentation.text = "Reformat Code"
    SwingUtilities.invokeAndWait {}
    assertEquals(1, sent.size)

    // Once the session is disposed, a further text change must add nothing, so the count stays at
    // 1.
    Disposer.dispose(session)
    action.templatePresentation.text = "Reformat File"
    SwingUtilities.invokeAndWait {}
    lifetime.terminate()
    assertEquals(1, sent.size)
  }
}
