package com.intellij.platform.split.connection

/** The kind of transport a client connects over. */
enum class TransportType { TCP, WebSocket }
