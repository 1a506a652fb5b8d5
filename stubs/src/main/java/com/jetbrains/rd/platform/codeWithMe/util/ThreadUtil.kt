// Stand-in for the rd platform's thread helpers.
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  /** Waits a little for [thread] to end by itself, then interrupts it and waits for it to end. */
  @JvmStatic
  fun gracefullyJoinThread(thread: Thread, graceMillis: Long = 1000) {
    if (thread === Thread.currentThread()) return
    thread.join(graceMillis)
    if (thread.isAlive) {
      thread.interrupt()
      thread.join(graceMillis)
    }
  }
}
