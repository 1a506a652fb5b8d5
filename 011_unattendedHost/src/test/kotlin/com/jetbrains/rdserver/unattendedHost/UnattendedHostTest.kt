/*
 * Tests the unattended host's port tab state, its exit helpers and how it finds starters. The port
 * test builds one row of each kind through the factory and checks how the tab state files them. It
 * also checks that removal by overall index runs across the lists. The exit test installs a fresh
 * application for each helper and checks how that application was ended. The teardown clears the
 * application after each test.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabState
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class UnattendedHostTest {
  @AfterEach
  fun resetHost() = ApplicationManager.setApplication(null)

  /**
   * Builds a port with the number as its target, no counterpart, no labels, and the presentation
   * name "p" followed by the number.
   */
  private fun port(number: Int, configuration: PortConfiguration) = object : ForwardedPort {
    override val targetPortNumber = number
    override val counterpartPortNumber: Int? = null
    override val labels = emptySet<String>()
    override val configuration = configuration
    override val presentation = PortPresentation(name = "p$number")
  }

  /**
   * One configuration of each kind, so the factory produces a direct, a reversed and an exposed
   * row.
   */
  private val direct = object : PortConfiguration.TcpForwarding { override val type = PortType.TCP }
  private val reversed = object : PortConfiguration.PerClientTcpReversedForwarding { override val type = PortType.TCP }
  private val exposed = object : PortConfiguration.UrlExposure { override val exposedUrl = "http://localhost:1" }

  @Test
  fun `tab state sorts ports into their lists and keeps the overall list in order`() {
    val state = PortForwardingTabState()
    // Rows are direct 8080, reversed 3000 and exposed 9000, in that order.
    val rows = listOf(port(8080, direct), port(3000, reversed), port(9000, exposed))
      .map { ForwardPortUiDataFactory.createUiDataFromForwardedPort(Lifetime.Eternal, it) }
    state.addForwardedPorts(rows)

    assertEquals(listOf(rows[1]), state.reverseForwardPorts.toList())
    assertEquals(listOf(rows[0]), state.directForwardPorts.toList())
    assertEquals(listOf(rows[2]), state.exposedPorts.toList())
    // The overall list puts the reversed row first, then the direct row, then the exposed row,
    // whatever order the rows were added in.
    assertEquals(listOf(rows[1], rows[0], rows[2]), state.allForwardedPorts.toList())

    // the overall index runs across the reverse, direct and exposed lists
    assertSame(rows[0], state.removeForwardedPortAt(1))
    // Only two rows remain, so index 5 is out of range and gives null.
    assertNull(state.removeForwardedPortAt(5))
    state.removeForwardedPort(rows[2])
    // After both removals only the reversed row is left.
    assertEquals(listOf(rows[1]), state.allForwardedPorts.toList())
  }

  @Test
  fun `exit after delay and forced exit end the application`() = runBlocking {
    val app = Application().also { ApplicationManager.setApplication(it) }
    // Ending after a delay is expected to dispose the application without marking the exit as
    // forced.
    ExitAfterDelay(10).run()
    assertTrue(app.isDisposed)
    assertEquals(false, app.exitForced)

    // A second, fresh application, so the forced exit is not checked on one that is already
    // disposed.
    val second = Application().also { ApplicationManager.setApplication(it) }
    assertFalse(second.isDisposed)
    ForcedExit(10).run()
    // A forced exit is expected to mark the exit as forced but not as a restart.
    assertEquals(true, second.exitForced)
    assertEquals(false, second.exitRestart)
  }

  @Test
  fun `the host finds the starters by their command names`() {
    // The command name "unattendedHost" is expected to find the no-lobby starter.
    assertTrue(ApplicationStarter.findStarter("unattendedHost") is UnattendedHostNoLobbyStarter)
    // The "showDialog" starter must exist and accept command lines from outside the running host.
    assertTrue(ApplicationStarter.findStarter("showDialog")!!.canProcessExternalCommandLine())
    // An unknown command name finds no starter.
    assertNull(ApplicationStarter.findStarter("noSuchCommand"))
  }
}
