package app.diagram;

import java.awt.geom.Point2D;

/**
 * Intersection test of a realizer configuration (PortConfigurationAdapter's IntersectionTest).
 */
interface f extends t.d.f {
  boolean intersects(RealizedNode node, double x1, double y1, double x2, double y2, Point2D intersection);
}
