package com.jetbrains.thinclient.connection.state

import com.intellij.openapi.application.ex.ApplicationEx
import com.intellij.platform.split.connection.state.ConnectionStateMachine
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope

/**
 * The frontend's connection state machine (see [ConnectionStateMachine], whose transitions it keeps): states are
 * passed in with [updateState], each published state reaches [handleState]; a termination shows its dialog and
 * then exits the client.
 */
abstract class BaseConnectionStateHandler(scope: CoroutineScope) : ConnectionStateMachine(scope) {
  /** Names this client in the log lines of the state machine. */
  abstract val clientId: String

  override val tag: String get() = clientId

  abstract override suspend fun handleState(state: ConnectionStateKind)

  abstract suspend fun showTerminationDialog(exitCode: Int, message: String?)

  suspend fun updateState(state: ConnectionStateKind) = emitState(state)

  override suspend fun terminate(exitCode: Int, message: String?) = updateState(ConnectionStateKind.Terminated(exitCode, message))

  protected fun toConnectionCode(exitCode: Int): ConnectionCode = ConnectionCode.fromExitCode(exitCode)

  /** Leaves the client once its connection has ended for good. */
  protected open fun exitClient(exitCode: Int) {
    (application as ApplicationEx).exit(ApplicationEx.SAVE, exitCode)
  }
}
