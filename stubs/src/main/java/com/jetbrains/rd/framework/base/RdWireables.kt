// Stand-in for the host platform's reactive protocol framework (com.jetbrains.rd.framework.base): bindable and
// wire-facing protocol entities, and the helper that dispatches an entity's incoming messages.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.RName

/** An entity that receives messages from the wire under its id. */
interface IRdWireable : IRdDynamic {
  val rdid: RdId
}

/** An entity bound into the protocol tree under a parent. */
open class RdBindableBase(name: String) : IRdDynamic {
  var rdid: RdId = RdId(0)
  var parent: IRdDynamic? = null

  private val localName = name
  override val location: RName
    get() = parent?.location?.sub(localName) ?: RName(localName)
}

/** Runs the handling of one incoming message of the entity [rdId] on a scheduler while [lifetime] lasts. */
interface IRdWireableDispatchHelper {
  val rdId: RdId
  val lifetime: Lifetime
  fun dispatch(scheduler: IScheduler? = null, action: () -> Unit)
}
