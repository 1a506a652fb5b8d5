// Stand-in for the host platform's split-mode connection wires (com.intellij.platform.split.connection.wire):
// a wire is one transport connection of a client; its events tell how the connection goes.
package com.intellij.platform.split.connection.wire

import com.jetbrains.rd.util.reactive.ISource

/** What the backend answers a client that asks to connect. */
enum class ApprovalResult { ACCEPTED, DECLINED, USER_DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED }

/** An event of a wire's connection. */
interface ConnectionEvent

/** The connection is being set up or runs. */
object ConnectionStates : ConnectionEvent

/** The connection is closing. */
object ClosingStates : ConnectionEvent

/** The connection is closed. */
object ClosedStates : ConnectionEvent

/** Settings a client's wire brings with it. */
class WireSettings(val isPermitted: Boolean)

class WireMetadata(val settings: WireSettings?)

interface WireConnection {
  val name: String
  val metadata: WireMetadata?
  /** The wire's connection events, when the wire reports them. */
  val connectionState: ISource<ConnectionEvent>?
}
