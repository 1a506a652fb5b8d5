// Stand-in for the protocol's generated port-forwarding model: one per protocol.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import java.util.WeakHashMap

class PortForwardingModel {
  /** Asks the client's user whether a port of their machine may be forwarded to the backend (port number -> yes/no). */
  val askReverseForwardingConfirmation: RdCall<Int, Boolean> = RdCall()
}

private val portForwardingModels = WeakHashMap<IProtocol, PortForwardingModel>()

val IProtocol.portForwardingModel: PortForwardingModel
  get() = synchronized(portForwardingModels) { portForwardingModels.getOrPut(this) { PortForwardingModel() } }
