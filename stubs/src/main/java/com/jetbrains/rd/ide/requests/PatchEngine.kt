// Stand-in for the rd platform's patch engine: collects the changes made for a client into patch sessions (nested
// sessions stack up; the outermost builds the patch that goes to the client).
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.RdPatch
import kotlinx.coroutines.CompletableDeferred

class PatchSession(val name: String, val isExecutionContext: Boolean) {
  val changeScope: ChangeScope = ChangeScope()
  private val completed = CompletableDeferred<Unit>()

  fun buildPatchAndClear(): RdPatch = RdPatch(changeScope.changes).also { changeScope.clear() }
  fun complete() { completed.complete(Unit) }
  val isCompleted: Boolean get() = completed.isCompleted
  suspend fun awaitCompleted() = completed.await()
}

/** Hands out an open session; closing the token closes that session. */
class PatchSessionToken(private val engine: PatchEngine, val session: PatchSession) : AutoCloseable {
  override fun close() = engine.closeSession(session, session.name)
}

interface PatchEngine {
  val hasActivePatch: Boolean
  val currentChangeScope: ChangeScope
  fun openAccumulatingSession(isExecutionContext: Boolean, name: String, session: ClientAppSession? = null): PatchSessionToken
  fun closeCurrentSession(reason: String)
  fun closeSession(session: PatchSession, reason: String)
  fun softAssertThereIsNoActivePatch(message: String)
}

open class RdPatchEngine : PatchEngine {
  private val sessions = ArrayDeque<PatchSession>()
  /** The patches the outermost sessions built when closed (what goes to the client). */
  val sentPatches: MutableList<RdPatch> = java.util.concurrent.CopyOnWriteArrayList()

  val currentSession: PatchSession? get() = synchronized(sessions) { sessions.lastOrNull() }
  override val hasActivePatch: Boolean get() = currentSession != null
  override val currentChangeScope: ChangeScope
    get() = currentSession?.changeScope ?: error("no patch session is open")

  override fun openAccumulatingSession(isExecutionContext: Boolean, name: String, session: ClientAppSession?): PatchSessionToken {
    val patchSession = PatchSession(name, isExecutionContext)
    synchronized(sessions) { sessions.addLast(patchSession) }
    return PatchSessionToken(this, patchSession)
  }

  override fun closeCurrentSession(reason: String) {
    currentSession?.let { closeSession(it, reason) }
  }

  override fun closeSession(session: PatchSession, reason: String) {
    val outer = synchronized(sessions) {
      if (!sessions.remove(session)) return
      sessions.lastOrNull()
    }
    val patch = session.buildPatchAndClear()
    if (outer != null) patch.items.forEach(outer.changeScope::pushChange) else if (patch.items.isNotEmpty()) sentPatches += patch
    session.complete()
  }

  override fun softAssertThereIsNoActivePatch(message: String) {
    if (hasActivePatch) logger<RdPatchEngine>().error(message)
  }
}
