// Stand-in for the protocol's generated models of remote control on an unattended host: the current remote control
// session, through which the controlling client asks the host to remove a user.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

class RdRemoteControlSession {
  val kickUser = Signal<RdUserId>()
}

class UnattendedHostRemoteControlModel {
  val session: IProperty<RdRemoteControlSession?> = Property(null)
}
