package com.intellij.ide.t.t;

import javax.swing.JDialog;

/** The licence notice dialog of a connection; its exit code tells how it was closed. */
public class t1 extends JDialog {
  private final tG source;
  private final long key;
  private volatile int exitCode = -1;

  public t1(int keyHigh, tG source, int keyLow) {
    this.source = source;
    this.key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
  }

  public int getExitCode() { return exitCode; }
  public void close(int code) { exitCode = code; dispose(); }
}
