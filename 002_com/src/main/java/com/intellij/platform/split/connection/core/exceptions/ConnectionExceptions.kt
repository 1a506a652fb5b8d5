package com.intellij.platform.split.connection.core.exceptions

/** A connection failure that another attempt cannot mend (the client stops connecting). */
class FatalConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** A connection failure after which the client tries to connect again. */
class RecoverableConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)
