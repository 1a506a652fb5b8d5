package com.intellij.ide.collab;

/** The collaboration session's mode switch the consent panel reads. */
public class ClientSession {
  private static volatile int mode;

  public static int mode() { return mode; }
  public static void setMode(int value) { mode = value; }
}
