// Stand-in for the host platform: the animated (spinner) icon.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class AnimatedIcon implements Icon {
  private final int size;

  public AnimatedIcon(int size) { this.size = size; }

  /**
   * Draws one still circle outline, unlike the platform's icon, which animates a spinner.
   */
  @Override public void paintIcon(Component c, Graphics g, int x, int y) { g.drawOval(x, y, size - 1, size - 1); }
  @Override public int getIconWidth() { return size; }
  @Override public int getIconHeight() { return size; }

  public static class Default extends AnimatedIcon {
    public static final AnimatedIcon INSTANCE = new Default();

    public Default() { super(16); }
  }
}
