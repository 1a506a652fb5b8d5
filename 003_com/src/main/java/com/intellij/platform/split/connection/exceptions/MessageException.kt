/*
 * Exception built from a non-null message alone, with no cause argument.
 */
package com.intellij.platform.split.connection.exceptions

class MessageException(message: String) : Exception(message)
