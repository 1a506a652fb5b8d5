package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.core.ConnectionError
import com.intellij.platform.split.connection.core.ConnectionState
import com.intellij.platform.split.connection.core.ObservableProperty

private val LOG: Logger = Logger.getInstance(SocketConnection::class.java)

internal fun logger(): Logger = LOG

/** A state change as the socket connection logs it. */
internal fun describeStateChange(previous: ConnectionState?, current: ConnectionState): String = "$previous -> $current"

/** Moves the connection into the failed state. */
internal fun ObservableProperty.setError(error: ConnectionError) = set(error)
