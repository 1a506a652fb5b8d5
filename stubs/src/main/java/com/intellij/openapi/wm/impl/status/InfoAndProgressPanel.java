// Stand-in for the host platform's status bar progress panel: the client property that marks a balloon it shows
// only for layout (never to a user).
package com.intellij.openapi.wm.impl.status;

public final class InfoAndProgressPanel {
  public static final Object FAKE_BALLOON = new Object() {
    @Override public String toString() { return "FAKE_BALLOON"; }
  };

  private InfoAndProgressPanel() {}
}
