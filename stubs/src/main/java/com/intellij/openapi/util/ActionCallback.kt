// Stand-in for the host platform's action callback: a done/rejected flag that runs what waits on it.
package com.intellij.openapi.util

import java.util.concurrent.CopyOnWriteArrayList

class ActionCallback {
  @Volatile var isDone: Boolean = false
    private set
  private val onDone = CopyOnWriteArrayList<Runnable>()

  fun setDone(): ActionCallback {
    if (!isDone) { isDone = true; onDone.forEach { it.run() } }
    return this
  }

  fun doWhenDone(runnable: Runnable): ActionCallback {
    if (isDone) runnable.run() else onDone += runnable
    return this
  }

  companion object {
    @JvmField val DONE: ActionCallback = ActionCallback().setDone()
  }
}
