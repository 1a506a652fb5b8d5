package app.diagram;

import java.awt.geom.Point2D;

/**
 * Intersection test of a port.
 */
interface Containable {
  boolean intersects(PortNode port, double x1, double y1, double x2, double y2, Point2D intersection);
}
