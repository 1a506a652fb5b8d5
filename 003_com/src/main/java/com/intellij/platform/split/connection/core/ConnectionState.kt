package com.intellij.platform.split.connection.core

/**
 * The states of a transport's connection as [ObservableProperty] keeps them: the initial state, a handshake in
 * progress, established, rejected with an error, closed.
 */
sealed class ConnectionState {
  companion object {
    /** Keeps the given states known to the registry; nothing is kept by a plain run. */
    fun register(states: Array<ConnectionState?>) {
    }
  }
}

/** The initial state: nothing connected yet. */
data object ConnectionStateConstants : ConnectionState() {
  val NO_CONNECTION: ConnectionState get() = this
}

data object PendingState : ConnectionState()

data object EstablishedState : ConnectionState()

data class RejectedState(val error: Throwable) : ConnectionState()

data object ClosedState : ConnectionState()

// The names the transports use for the same states.
typealias ConnectionRegistry = ConnectionState
typealias ClientHandshakeInProgress = PendingState
typealias ConnectionError = RejectedState
typealias DisconnectedState = ClosedState
