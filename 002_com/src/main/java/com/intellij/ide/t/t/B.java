package com.intellij.ide.t.t;

import javax.swing.JPanel;

/** The host-info panel of the licence dialog. */
public class B extends JPanel {
  private final com.intellij.ide.remote.session.H hostInfo;
  private final long key;

  public B(com.intellij.ide.remote.session.H hostInfo, long key) {
    this.hostInfo = hostInfo;
    this.key = key;
  }
}
