// Stand-in for the host platform's HTTP proxy settings.
package com.intellij.util.net;

import javax.swing.JComponent;

public final class HttpConfigurable {
  private HttpConfigurable() {
  }

  /** Opens the proxy settings editor over [parent]; the stand-in host has no settings editor, so nothing is changed. */
  public static boolean editConfigurable(JComponent parent) {
    return false;
  }
}
