// Stand-in for the host platform: the start-up phases the application has reached.
package com.intellij.diagnostic;

public enum LoadingState {
  BOOTSTRAP, COMPONENTS_REGISTERED, CONFIGURATION_STORE_INITIALIZED, COMPONENTS_LOADED, APP_STARTED, APP_READY, PROJECT_OPENED;

  private static volatile LoadingState current = BOOTSTRAP;

  /** Whether the application has reached this phase. */
  public boolean isOccurred() { return current.compareTo(this) >= 0; }

  /** Records that the application reached the given phase. */
  public static void setCurrentState(LoadingState state) { current = state; }
}
