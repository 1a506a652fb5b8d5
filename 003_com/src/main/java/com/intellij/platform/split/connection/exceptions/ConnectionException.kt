/*
 * Exception carrying a nullable message and an optional cause, which defaults to null.
 */
package com.intellij.platform.split.connection.exceptions

class ConnectionException(message: String?, cause: Throwable? = null) : Exception(message, cause)
