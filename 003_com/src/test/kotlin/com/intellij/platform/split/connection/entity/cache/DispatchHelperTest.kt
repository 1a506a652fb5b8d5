/*
 * Checks that DispatchHelper replaces the scheduler before handing dispatch to the wrapped helper,
 * and that it runs each action under the connection's client id. A recording delegate logs each
 * scheduler it receives and runs the action at once, so the client id can be read synchronously.
 */
package com.intellij.platform.split.connection.entity.cache

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.IRdWireableDispatchHelper
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DispatchHelperTest {
  private class Recording : IScheduler {
    /**
     * Runs the action on the calling thread, so anything the action records is visible as soon as
     * queue returns.
     */
    override fun queue(action: () -> Unit) = action()
    override val isActive: Boolean get() = true
  }

  @Test
  fun `EDT-bound messages go to the connection's EDT target and run under its client id`() {
    val used = mutableListOf<IScheduler?>()
    val delegate = object : IRdWireableDispatchHelper {
      override val rdId = RdId(7)
      override val lifetime = Lifetime.Eternal
      override fun dispatch(scheduler: IScheduler?, action: () -> Unit) {
        used += scheduler
        action()
      }
    }
    val edtTarget = Recording()
    val connection = object : SplitConnection {
      override val clientId = ClientId("guest-1")
      override val protocolHolder = ProtocolHolder().apply { protocol = Protocol("frontend", EdtScheduler) }
      override fun edtTargetScheduler(): IScheduler = edtTarget
    }
    val helper = DispatchHelper(delegate, connection)
    val other = Recording()
    val heard = mutableListOf<ClientId>()

    helper.dispatch(null) { heard += ClientId.current }
    helper.dispatch(EdtScheduler) { heard += ClientId.current }
    helper.dispatch(other) { heard += ClientId.current }

    // A null scheduler and the protocol's EdtScheduler both become the connection's EDT target;
    // any other scheduler passes through unchanged.
    assertEquals(listOf<IScheduler?>(edtTarget, edtTarget, other), used)
    assertEquals(List(3) { ClientId("guest-1") }, heard)
  }
}
