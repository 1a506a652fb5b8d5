// Stand-in for the protocol's generated unattended host control model: what the client tells the host it controls.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.OptProperty
import java.util.WeakHashMap

class CodeWithMeUnattendedHostControlModel {
  /** The client's licensing facade, as JSON. */
  val licensingFacadeJson: OptProperty<String> = OptProperty()
}

private val unattendedHostControlModels = WeakHashMap<IProtocol, CodeWithMeUnattendedHostControlModel>()

val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = synchronized(unattendedHostControlModels) { unattendedHostControlModels.getOrPut(this) { CodeWithMeUnattendedHostControlModel() } }
