// Stand-in for the host platform's reactive framework: the scheduler that runs each action at once on the caller's thread.
package com.jetbrains.rd.util.reactive

object SynchronousScheduler : IScheduler {
  override fun queue(action: () -> Unit) = action()
  override val isActive: Boolean get() = true
}
