// Stand-in for the rd platform's EDT scheduler: queues actions on the Swing event dispatch thread.
package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.reactive.IScheduler
import javax.swing.SwingUtilities

object EdtScheduler : IScheduler {
  override fun queue(action: () -> Unit) = SwingUtilities.invokeLater(action)
  override val isActive: Boolean get() = SwingUtilities.isEventDispatchThread()
}
