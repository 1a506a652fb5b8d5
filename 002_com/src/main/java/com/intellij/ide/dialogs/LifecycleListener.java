package com.intellij.ide.dialogs;

import com.intellij.ide.AppLifecycleListener;

/** Runs its runnable once the application has started. */
public class LifecycleListener implements AppLifecycleListener {
  private final Runnable runnable;

  public LifecycleListener(Runnable runnable) { this.runnable = runnable; }

  @Override
  public void appStarted() { runnable.run(); }
}
