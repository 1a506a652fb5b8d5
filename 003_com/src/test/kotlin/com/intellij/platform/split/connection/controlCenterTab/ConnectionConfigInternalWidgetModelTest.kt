/*
 * Builds a ConnectionConfigInternalWidgetModel over a real ClientRegistry entry, with an anonymous
 * subclass supplying its state, wire storage and ping sources. The test then checks that values
 * flow in both directions: pings and the connection state reach the widget properties, and widget
 * edits reach the wire's transport and the global ConnectionSettings. Global state is set up per
 * test and undone in tearDown in reverse order. That state is the application, the client session
 * and the idle timeout.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.core.EstablishedState
import com.intellij.platform.split.connection.core.entity.cache.ClientRegistry
import com.intellij.platform.split.connection.core.entity.cache.Wire
import com.intellij.platform.split.connection.core.entity.cache.WireEntry
import com.intellij.platform.split.connection.transport.settings.ConnectionSettings
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class ConnectionConfigInternalWidgetModelTest {
  private val lifetime = LifetimeDefinition()
  private val appSession = ClientAppSessionImpl(ClientId.localId, ClientType.OWNER)
  /**
   * Read when the test instance is made, before any edit, so tearDown can restore the global
   * timeout even if an assertion fails midway.
   */
  private val idleTimeoutBefore = ConnectionSettings.connectionIdleTimeout

  @BeforeEach
  fun setUp() {
    ApplicationManager.setApplication(Application())
    ClientSessionsManager.addSession(appSession)
  }

  @AfterEach
  fun tearDown() {
    // Terminating first drops the registry entry and the model subscriptions bound to this
    // lifetime, before the session and the application are removed.
    lifetime.terminate()
    ClientSessionsManager.removeSession(appSession)
    ConnectionSettings.connectionIdleTimeout = idleTimeoutBefore
    ApplicationManager.setApplication(null)
  }

  @Test
  fun `pings are shown, the direct ping delay reaches the client's transport, settings follow the widget and reset`() {
    val registry = ClientRegistry()
    val entry = WireEntry(Wire())
    registry.register(lifetime, ClientId.localId, entry)
    val uiPings = Property(12)
    val state = ConnectionConfigurationWidgetState()
    service<ConnectionConfigurationWidgetService>().isEnabled = true

    val model = object : ConnectionConfigInternalWidgetModel(lifetime, ProjectImpl("p", null)) {
      override val componentState get() = state
      override val wireStorage get() = registry
      override fun getUiPings(project: Project): IPropertyView<Int> = uiPings
      override fun getDirectPings(project: Project): IPropertyView<Int> = Property(7)
    }
    // Subscribes before any value is set, so the later changes to uiPings and to the connection
    // state reach the model's properties.
    model.subscribeOnProxyState(lifetime)

    uiPings.set(40)
    // The expected text pads the number to four characters before the unit: 40 gives "  40ms" and
    // 7 gives "   7ms".
    assertEquals("  40ms", model.pingUiProperty.value)
    assertEquals("   7ms", model.pingsDirectProperty.value)
    entry.wire.connection.connectionState.set(EstablishedState)
    assertEquals(EstablishedState.toString(), model.wireConnectionStateProperty.value)

    model.delayPingDirectProperty.value.set("200")
    // Entering 200 for the direct ping delay should add 100 ms to the transport, half the entered
    // value, while the widget state keeps the full 200.
    assertEquals(100.milliseconds, entry.transport.addedDelay)
    assertEquals(200L, state.delayPingDirect.value)

    val idleTimeout = model.connectionConfigProperties[0] as ConnectionConfigDurationProperty
    // The property takes whole seconds as text: with a 30 s timeout this enters "45" and expects
    // 45 s.
    idleTimeout.value.set((idleTimeoutBefore.inWholeSeconds + 15).toString())
    assertEquals(idleTimeoutBefore + 15.seconds, ConnectionSettings.connectionIdleTimeout)

    // Reset must restore both the global idle timeout and the transport's added delay, which goes
    // back to zero.
    model.resetConfiguration()
    assertEquals(idleTimeoutBefore, ConnectionSettings.connectionIdleTimeout)
    assertEquals(Duration.ZERO, entry.transport.addedDelay)

    service<ConnectionConfigurationWidgetService>().isEnabled = false
    assertFalse(model.enabledProperty.value)
  }
}
