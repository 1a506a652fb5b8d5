package com.jetbrains.rdserver.requests

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** A client session's patch engine, and the scope its patch work runs in (cancelled with the session). */
class BackendPatchEngineHost(private val session: ClientAppSession) : Disposable {
  val engine: PatchEngine = RdPatchEngine()
  val scope: CoroutineScope = CoroutineScope(SupervisorJob())

  override fun dispose() = scope.cancel()

  companion object {
    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.getService(BackendPatchEngineHost::class.java)
  }
}

fun ClientAppSession.getEngine(): PatchEngine = BackendPatchEngineHost.getInstance(this).engine
