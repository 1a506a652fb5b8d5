package com.jetbrains.thinclient.session.errors

/** The client and the host speak different protocol versions. */
class ProtocolMismatchException(message: String) : Exception(message)
