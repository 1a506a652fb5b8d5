/*
 * Defines a JDialog that keeps a tG source and a long key packed from two ints, and returns itself
 * from getWindow.
 */
package com.intellij.ide.t.t;

import java.awt.Window;
import javax.swing.JDialog;

/** The licence details dialog of a connection. */
public class l extends JDialog {
  private final tG source;
  private final long key;

  public l(int keyHigh, int keyLow, tG source) {
    this.source = source;
    // keyHigh fills the upper 32 bits; keyLow is shifted up and back with >>> so that its sign
    // bits are cleared, so keyHigh 1 and keyLow -1 give 0x1FFFFFFFF.
    this.key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
  }

  public Window getWindow() { return this; }
}
