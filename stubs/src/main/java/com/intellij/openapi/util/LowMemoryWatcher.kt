// Stand-in for the host platform: runs registered listeners when the JVM reports low memory.
package com.intellij.openapi.util

import java.util.concurrent.CopyOnWriteArrayList

class LowMemoryWatcher private constructor(private val runnable: Runnable) {
  fun stop() {
    watchers.remove(this)
  }

  companion object {
    private val watchers = CopyOnWriteArrayList<LowMemoryWatcher>()

    @JvmStatic
    fun register(runnable: Runnable): LowMemoryWatcher = LowMemoryWatcher(runnable).also { watchers.add(it) }

    /** Called by the host when memory runs low: tells every registered listener. */
    @JvmStatic
    fun onLowMemorySignalReceived() {
      watchers.forEach { it.runnable.run() }
    }
  }
}
