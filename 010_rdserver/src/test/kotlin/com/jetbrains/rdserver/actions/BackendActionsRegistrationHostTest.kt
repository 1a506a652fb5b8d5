package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities

class BackendActionsRegistrationHostTest {
  @AfterEach
  fun resetHost() = ApplicationManager.setApplication(null)

  @Test
  fun `sends the registered actions and sends an action again when its presentation changes`() {
    ApplicationManager.setApplication(Application())
    val action = object : AnAction("Reformat") { override fun actionPerformed(e: AnActionEvent) {} }
    ActionManager.getInstance().registerAction("ReformatCode", action)
    val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClientAppSession::class.java)) { _, _, _ -> null } as ClientAppSession
    val model = AsyncActionsModel()
    val sent = CopyOnWriteArrayList<List<ActionRegistrationModel>>()
    val lifetime = LifetimeDefinition()
    model.registerActions.advise(lifetime.lifetime) { sent += it }

    runBlocking { BackendActionsRegistrationHost(session).sendActionRegistry(model) }
    action.templatePresentation.text = "Reformat Code"
    SwingUtilities.invokeAndWait {}
    lifetime.terminate()

    assertEquals(listOf(listOf(ActionRegistrationModel("ReformatCode", "Reformat", false)),
                        listOf(ActionRegistrationModel("ReformatCode", "Reformat Code", false))), sent)
  }
}
