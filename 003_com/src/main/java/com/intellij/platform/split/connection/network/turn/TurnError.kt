package com.intellij.platform.split.connection.network.turn

/** A TURN request failed: the server answered with an error, did not answer, or the request could not be built. */
class TurnError(message: String, cause: Throwable? = null) : Exception(message, cause)
