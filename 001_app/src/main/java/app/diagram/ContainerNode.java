/*
 * Holds the colour, location, offset and child segments of a container node, read through static
 * accessors that take the node as an argument. Every field but the segment list is fixed at
 * construction; getChildSegments hands out the live list, so callers add segments to it
 * afterwards, as the painting test does.
 */
package app.diagram;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * A node holding child segments, painted from its location shifted by its offset.
 */
class ContainerNode {
  private final Color color;
  private final t.geom.Point location;
  private final double offsetX;
  private final double offsetY;
  private final List childSegments = new ArrayList();
  private final boolean childrenVisible;

  ContainerNode(Color color, t.geom.Point location, double offsetX, double offsetY, boolean childrenVisible) {
    this.childrenVisible = childrenVisible;
    this.color = color;
    this.location = location;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }

  static Color getColor(ContainerNode node) {
    return node.color;
  }

  /**
   * Returns the field itself, not a copy.
   */
  static List getChildSegments(ContainerNode node) {
    return node.childSegments;
  }

  static boolean isChildrenVisible(ContainerNode node) {
    return node.childrenVisible;
  }

  static t.geom.Point getLocation(ContainerNode node) {
    return node.location;
  }

  static double getOffsetX(ContainerNode node) {
    return node.offsetX;
  }

  static double getOffsetY(ContainerNode node) {
    return node.offsetY;
  }
}
