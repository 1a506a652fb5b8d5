package com.intellij.platform.split.connection

/** The kind of transport a client connects over. */
enum class TransportType {
  TCP, WebSocket;

  /** The name the transport is logged under. */
  val stringId: String get() = name
}
