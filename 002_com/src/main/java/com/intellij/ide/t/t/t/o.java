/*
 * Holds a link's text, icon and tooltip, each returned by a getter, together with a long key
 * packed from two ints.
 */
package com.intellij.ide.t.t.t;

import javax.swing.Icon;

/** A link of a page: its text, icon and tooltip. */
public class o {
  private final long key;
  private final String text;
  private final Icon icon;
  private final String tooltip;

  public o(int keyHigh, int keyLow, String text, Icon icon, String tooltip) {
    // Packs keyHigh into the upper 32 bits and keyLow, zero-extended, into the lower ones, so
    // keyHigh 0 and keyLow -1 give 4294967295, not -1.
    this.key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    this.text = text;
    this.icon = icon;
    this.tooltip = tooltip;
  }

  public String getText() { return text; }
  public Icon getIcon() { return icon; }
  public String getTooltip() { return tooltip; }
}
