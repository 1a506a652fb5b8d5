/*
 * Exception built from a nullable message alone, with no cause argument.
 */
package com.intellij.platform.split.connection.exceptions

class ProtocolException(message: String?) : Exception(message)
