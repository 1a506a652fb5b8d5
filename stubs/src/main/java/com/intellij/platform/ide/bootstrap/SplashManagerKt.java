// Stand-in for the host platform: the start-up splash screen (the stand-in host shows none; it records that it was hidden).
package com.intellij.platform.ide.bootstrap;

public final class SplashManagerKt {
  private static volatile boolean hidden;

  private SplashManagerKt() {}

  public static void hideSplash() { hidden = true; }
  public static boolean isSplashHidden() { return hidden; }
}
