package com.intellij.platform.split.connection.socket

/** A named connection to the peer. */
interface Connection {
  val name: String
}
