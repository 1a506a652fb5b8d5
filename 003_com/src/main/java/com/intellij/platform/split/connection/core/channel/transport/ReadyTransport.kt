package com.intellij.platform.split.connection.core.channel.transport

/** What a transport answers when asked whether it can carry frames. */
class ReadyTransport(val isReady: Boolean) {
  override fun toString(): String = "ReadyTransport($isReady)"
}
