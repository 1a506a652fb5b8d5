package com.jetbrains.thinclient.session.errors

/** The connection to the host was lost or refused. */
class ConnectionLostException(message: String) : Exception(message)
