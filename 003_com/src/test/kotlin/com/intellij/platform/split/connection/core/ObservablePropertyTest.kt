/*
 * Checks ObservableProperty's connection-state rules: what its listeners hear as states are set,
 * and that setValueIfChanged leaves a settled state alone.
 */
package com.intellij.platform.split.connection.core

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class ObservablePropertyTest {
  @Test
  fun `connection state moves through handshake, established and closed and tells its listeners`() {
    val state = ObservableProperty()
    val lifetime = LifetimeDefinition()
    val heard = mutableListOf<ConnectionState>()
    state.advise(lifetime) { heard += it }

    state.set(ClientHandshakeInProgress)
    state.set(EstablishedState)
    state.set(DisconnectedState)

    assertEquals(ClosedState, state.value)
    // Listeners get the initial value first. A handshake is heard as PendingState and a disconnect
    // as ClosedState, so what is stored and heard differs from what was set.
    assertEquals(listOf(ConnectionStateConstants, PendingState, EstablishedState, ClosedState), heard)
    // The flow starts with the current value, so first() returns ClosedState without waiting for a
    // change.
    assertEquals(ClosedState, runBlocking { state.asFlow().first() })
    lifetime.terminate()
  }

  @Test
  fun `a settled state is not replaced through setValueIfChanged`() {
    val state = ObservableProperty()
    state.set(EstablishedState)
    // only the initial and the pending state accept a value through setValueIfChanged
    assertFalse(state.setValueIfChanged(ClosedState))
    assertEquals(EstablishedState, state.value)
  }
}
