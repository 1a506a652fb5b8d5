/*
 * Registers one application-level service holding a payload-free reactive signal subscribers can
 * watch.
 */
package com.jetbrains.thinclient.session

import com.intellij.openapi.components.Service
import com.jetbrains.rd.util.reactive.Signal

@Service(Service.Level.APP)
class SessionSignalService {
  val reloadSignal = Signal<Unit>()
  companion object
}
