// Stand-in for the host platform: running code on the Swing event thread.
package com.intellij.util.ui;

import javax.swing.SwingUtilities;

public final class EdtInvocationManager {
  private EdtInvocationManager() {}

  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) { runnable.run(); return; }
    try { SwingUtilities.invokeAndWait(runnable); }
    catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    catch (java.lang.reflect.InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException r) throw r;
      if (e.getCause() instanceof Error err) throw err;
      throw new RuntimeException(e.getCause());
    }
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run(); else SwingUtilities.invokeLater(runnable);
  }
}
