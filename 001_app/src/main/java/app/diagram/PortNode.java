package app.diagram;

import java.awt.Graphics2D;

/**
 * A port of a node, which may be selected and highlighted.
 */
public class PortNode {
  private final boolean selected;
  private final boolean highlighted;

  PortNode(boolean selected, boolean highlighted) {
    this.selected = selected;
    this.highlighted = highlighted;
  }

  static boolean isSelected(PortNode port) {
    return port.selected;
  }

  boolean isHighlighted() {
    return highlighted;
  }

  /** A port is painted hovered while it is highlighted. */
  static boolean shouldPaintHovered(PortNode port, Graphics2D g) {
    return port.highlighted;
  }
}
