/*
 * Turns a sort key into a painter for a straight line between the key's two ends, each taken as an
 * offset from the anchor the owner passes in.
 */
package app.diagram;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;

/**
 * The segment of a sort key: a line from the key's start to its end, placed at the anchor.
 */
final class SegmentImpl implements ChildSegment {
  private final SortKey key;
  private final double ratio;
  private final Color color;
  private final boolean selected;
  private final double value;
  private final Stroke stroke;

  SegmentImpl(SortKey key, double ratio, Color color, boolean selected, double value, Stroke stroke) {
    this.key = key;
    this.ratio = ratio;
    this.color = color;
    this.selected = selected;
    this.value = value;
    this.stroke = stroke;
  }

  public Painter createPainter(ContainerNode owner, t.geom.Point anchor) {
    PointSide start = SortKey.getStart(key);
    PointSide end = SortKey.getEnd(key);
    // The endpoints are fixed here, so a moved anchor needs a new painter; for example anchor
    // (105, 55) with ends (0, 0) and (10, 0) gives a line from (105, 55) to (115, 55), whose
    // bounds are 10 wide and 0 high. Drawing uses whatever colour and stroke g already holds.
    Line2D.Double line = new Line2D.Double(anchor.x + start.x, anchor.y + start.y, anchor.x + end.x, anchor.y + end.y);
    return new Painter() {
      public void paint(Graphics2D g) {
        g.draw(line);
      }

      public Rectangle getBounds() {
        return line.getBounds();
      }
    };
  }
}
