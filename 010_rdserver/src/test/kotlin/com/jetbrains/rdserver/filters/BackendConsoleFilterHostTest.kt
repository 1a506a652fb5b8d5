/*
 * Checks the console filter host end to end over an in-process protocol. A client sends console
 * text and gets hyperlink models back from the registered filters. Firing navigate with one of
 * those links runs that link's HyperlinkInfo. The app and project sessions are service containers
 * bound to the protocol, and the provider is registered as an extension only for the test. The
 * finally block disposes the host, unregisters the provider and disposes the project, so later
 * tests start without them.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.FilterContext
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.FilterNavigationContext
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rdserver.core.bindProtocol
import com.jetbrains.rdserver.daemon.toModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

class BackendConsoleFilterHostTest {
  /**
   * Counted down when the link is navigated. The test waits on it for up to ten seconds.
   */
  private val navigated = CountDownLatch(1)

  /** Links each "Foo.kt:3" of a line. */
  private val provider = object : ConsoleFilterProvider {
    override fun getDefaultFilters(project: Project): Array<Filter> = arrayOf(object : Filter {
      override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
        // A line without the marker, such as "a\n", gives no result.
        val index = line.indexOf("Foo.kt:3").takeIf { it >= 0 } ?: return null
        // entireLength counts the text up to the end of this line, so subtracting the line's
        // length gives where the line starts. For "see Foo.kt:3\n" that is 15 - 13 + 4 = 6, and
        // the end 6 + 8 = 14 covers the 8 characters of the marker.
        val start = entireLength - line.length + index
        return Filter.Result(start, start + 8, HyperlinkInfo { navigated.countDown() })
      }
    })
  }

  @Test
  fun `filters console text for the client and navigates a found link`() {
    val protocol = Protocol("test")
    val project = ProjectImpl("p", null)
    val app = object : ServiceContainer("client"), ClientAppSession { override val isRemote = true }
    val session = object : ServiceContainer("client"), ClientProjectSession {
      override val isRemote = true
      override val project: Project = project
      override val appSession: ClientAppSession = app
    }
    app.bindProtocol(protocol)
    ConsoleFilterProvider.FILTER_PROVIDERS.registerExtension(provider)
    val host = BackendConsoleFilterHost(session)
    try {
      SwingUtilities.invokeAndWait {} // the host binds to the model on the UI thread
      val text = "a\nsee Foo.kt:3\n"
      // startSuspending sends the text to the host's handler and suspends until it replies.
      // runBlocking waits for that on the test thread.
      val models = runBlocking { protocol.filterProviderModel.applyFilter.startSuspending(FilterContext(text, FilterKind.Console)) }

      val link = models.single() as FilterHyperlinkModel
      // The link carries the platform hyperlink attributes in their model form.
      assertEquals(CodeInsightColors.HYPERLINK_ATTRIBUTES.toModel(), link.attributes)
      assertEquals(6 to 14, link.start to link.end)
      assertEquals("Foo.kt:3", text.substring(link.start, link.end))

      protocol.filterProviderModel.navigate.fire(FilterNavigationContext(text, FilterKind.Console, link))
      assertTrue(navigated.await(10, TimeUnit.SECONDS))
    }
    finally {
      host.dispose()
      ConsoleFilterProvider.FILTER_PROVIDERS.unregisterExtension(provider)
      project.disposeContainer()
    }
  }
}
