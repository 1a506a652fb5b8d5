// Stand-in for the host platform's suspending handlers of protocol calls: the handler runs in a coroutine of the
// call's lifetime, under the client id of the caller.
package com.intellij.openapi.rd.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

fun <TReq, TRes> RdCall<TReq, TRes>.setSuspendPreserveClientId(handler: suspend (Lifetime, TReq) -> TRes) {
  set { lifetime, request ->
    val task = RdTask<TRes>()
    val clientId = ClientId.current
    lifetime.coroutineScope.launch(clientId) {
      try {
        task.set(handler(lifetime, request))
      }
      catch (e: CancellationException) {
        task.cancel()
      }
      catch (e: Throwable) {
        task.fault(e)
      }
    }
    task
  }
}
