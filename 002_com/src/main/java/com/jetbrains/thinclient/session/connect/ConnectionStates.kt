package com.jetbrains.thinclient.session.connect

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The client's current connection state, as reported by the parts that connect. */
object ConnectionStates {
  val reporter = ConnectionStateReporter()
}

class ConnectionStateReporter {
  private val _state = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)
  val state: StateFlow<ConnectionStateKind> = _state

  fun report(state: ConnectionStateKind) {
    _state.value = state
  }
}
