package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.core.ClosedState
import com.intellij.platform.split.connection.core.ConnectionState
import com.intellij.platform.split.connection.core.EstablishedState
import com.intellij.platform.split.connection.core.ObservableProperty
import com.intellij.platform.split.connection.core.RejectedState
import com.intellij.platform.split.connection.socket.describeStateChange

/** Whether the connection is still usable: not closed and not failed. */
internal fun ObservableProperty.Companion.isConnected(state: ObservableProperty): Boolean =
  state.value !is ClosedState && state.value !is RejectedState

internal fun ObservableProperty.Companion.isEstablished(state: ObservableProperty): Boolean = state.value is EstablishedState

/** A state change as the QUIC transport logs it: the same form as the socket connection's. */
internal fun formatStateChange(previous: ConnectionState?, current: ConnectionState): String =
  describeStateChange(previous, current)
