/*
 * Paints and measures the child segments of one container node, reading all state through the
 * static accessors of ContainerNode. Both methods do nothing unless the node has a segment list
 * and its children are visible. Each segment gets its own painter, anchored at the node's location
 * shifted by its offset. paint draws every painter in the node's color, and getBounds merges every
 * painter's bounds.
 */
package app.diagram;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import t.geom.Point;
import t.geom.RectangleUtil;

class ChildPainter implements Painter {

  private final ContainerNode owner;
  
  ChildPainter(ContainerNode container) {
    owner = container;
  }

  public void paint(Graphics2D g2) {
    g2.setColor(ContainerNode.getColor(owner));
    if ((ContainerNode.getChildSegments(owner)) != null && (ContainerNode.isChildrenVisible(owner))) {
      // Every segment is anchored at the same point; for example, location (10, 20) with offsets 3
      // and 4 gives (13, 24).
      Point point = new Point(ContainerNode.getLocation(owner).x + ContainerNode.getOffsetX(owner), ContainerNode.getLocation(owner).y + ContainerNode.getOffsetY(owner));
      for (int segmentIndex = 0; segmentIndex < ContainerNode.getChildSegments(owner).size(); segmentIndex++) {
        Painter painter = ((ChildSegment)(ContainerNode.getChildSegments(owner)).get(segmentIndex)).createPainter(owner, point);
        painter.paint(g2);
      }
    }
  }

  public Rectangle getBounds() {
    // A rectangle with width and height -1 is returned as-is when the segment list is null, hidden
    // or empty.
    Rectangle returnValue = new Rectangle(0, 0, -1, -1);
    if ((ContainerNode.getChildSegments(owner)) != null && ContainerNode.isChildrenVisible(owner)) {
      Point sourcePoint = new Point(ContainerNode.getLocation(owner).x + ContainerNode.getOffsetX(owner), ContainerNode.getLocation(owner).y + ContainerNode.getOffsetY(owner));
      for (int segmentIndex = 0; segmentIndex < ContainerNode.getChildSegments(owner).size(); segmentIndex++) {
        ChildSegment segment = (ChildSegment)(ContainerNode.getChildSegments(owner)).get(segmentIndex);
        Painter painter = segment.createPainter(owner, sourcePoint);
        Rectangle bounds = painter.getBounds();
        // Folds each segment's bounds into returnValue, which is also the output argument, so the
        // result accumulates across the loop.
        RectangleUtil.union(bounds, returnValue, returnValue);
      }
    }
    return returnValue;
  }
}
