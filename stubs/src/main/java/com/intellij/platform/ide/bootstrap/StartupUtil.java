// Stand-in for the host platform: whether this start of the IDE is its first one.
package com.intellij.platform.ide.bootstrap;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public final class StartupUtil {
  private StartupUtil() {}

  /** Completed by the host once it knows whether this is the first start. */
  public static final CompletableDeferred<Boolean> isInitialStart = CompletableDeferredKt.CompletableDeferred(null);
}
