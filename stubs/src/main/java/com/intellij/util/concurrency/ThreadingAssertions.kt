// Stand-in for the host platform's threading assertions: checks that the caller runs on the EDT.
package com.intellij.util.concurrency

import javax.swing.SwingUtilities

object ThreadingAssertions {
  @JvmStatic fun assertEventDispatchThread() {
    check(SwingUtilities.isEventDispatchThread()) { "Access is allowed from the event dispatch thread only" }
  }
  @JvmStatic fun assertBackgroundThread() {
    check(!SwingUtilities.isEventDispatchThread()) { "Access from the event dispatch thread is not allowed" }
  }
}
