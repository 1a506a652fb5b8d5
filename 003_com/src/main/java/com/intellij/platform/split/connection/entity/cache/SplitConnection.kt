package com.intellij.platform.split.connection.entity.cache

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.IScheduler

/** The side of a split connection that the protocol's dispatching sees: its client, protocol and EDT target. */
interface SplitConnection {
  val clientId: ClientId
  val protocolHolder: ProtocolHolder

  /** The scheduler that actions meant for the EDT are handed to, or null when the connection has none. */
  fun edtTargetScheduler(): IScheduler?
}

/** Holds the connection's protocol once it is created. */
class ProtocolHolder {
  @Volatile
  var protocol: IProtocol? = null
}
