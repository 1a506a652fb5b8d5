// Stand-in for the host platform: an icon drawn from several layered icons.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class LayeredIcon implements Icon {
  private final Icon[] icons;

  public LayeredIcon(int layerCount) { icons = new Icon[layerCount]; }
  public LayeredIcon(Icon... icons) { this.icons = icons.clone(); }

  public void setIcon(Icon icon, int layer) { icons[layer] = icon; }
  /**
   * The constraint is ignored and the layer is drawn at the origin; the platform aligns the layer
   * by that constraint.
   */
  public void setIcon(Icon icon, int layer, int constraint) { icons[layer] = icon; }
  public Icon getIcon(int layer) { return icons[layer]; }

  @Override public void paintIcon(Component c, Graphics g, int x, int y) {
    for (Icon icon : icons) if (icon != null) icon.paintIcon(c, g, x, y);
  }
  @Override public int getIconWidth() { int w = 0; for (Icon icon : icons) if (icon != null) w = Math.max(w, icon.getIconWidth()); return w; }
  @Override public int getIconHeight() { int h = 0; for (Icon icon : icons) if (icon != null) h = Math.max(h, icon.getIconHeight()); return h; }
}
