package com.intellij.ide.remote;

/** A client session; its class keeps the shared check counter that callers read under several names. */
public class ClientSession {
  private static int counter;

  public static int getCounter() {
    return counter;
  }

  public static int counter() {
    return counter;
  }

  public static void setCounter(int value) {
    counter = value;
  }

  public static int getState() {
    return counter;
  }

  public static int mode() {
    return counter;
  }
}
