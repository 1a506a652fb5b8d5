package com.jetbrains.thinclient.session.protocol

/** The protocol could not be set up over the connection; retrying the same address won't help. */
class ProtocolConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)
