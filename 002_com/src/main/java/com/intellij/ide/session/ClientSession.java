package com.intellij.ide.session;

/** A client session; the class keeps how many are active. */
public class ClientSession {
  private static int active;

  public static int activeCount() {
    return active;
  }

  public static void setActiveCount(int count) {
    active = count;
  }
}
