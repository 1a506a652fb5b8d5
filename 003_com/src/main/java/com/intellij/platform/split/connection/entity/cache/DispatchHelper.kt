package com.intellij.platform.split.connection.entity.cache

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.IRdWireableDispatchHelper
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

class DispatchHelper internal constructor(private val delegate: IRdWireableDispatchHelper, private val connection: SplitConnection) :
  IRdWireableDispatchHelper {
  override val lifetime: Lifetime
    get() = delegate.lifetime

  /**
   * Dispatches the action, run with the connection's client id, through the delegate.
   *
   * The target scheduler is chosen as follows:
   * 1. If the passed scheduler is the EDT scheduler, or no scheduler is passed and the protocol's scheduler
   *    is the EDT scheduler, use the connection's EDT target scheduler, falling back to the passed scheduler
   * 2. Otherwise use the passed scheduler
   */
  override fun dispatch(scheduler: IScheduler?, action: () -> Unit) {
    var edtTarget = false
    if (scheduler == EdtScheduler || (scheduler == null && connection.protocolHolder.protocol?.scheduler == EdtScheduler)) {
      edtTarget = true
    }

    delegate.dispatch(
      if (edtTarget) (connection.edtTargetScheduler() ?: scheduler) else scheduler,
      action.withClientId()
    )
  }

  override val rdId: RdId
    get() = delegate.rdId

  private fun (() -> Unit).withClientId(): () -> Unit {
    return {
      ClientId.withExplicitClientId(connection.clientId) {
        this()
      }
    }
  }
}
