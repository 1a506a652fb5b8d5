package app.diagram;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * What a port stands on: a realizer that tests, paints and colours the port.
 */
interface PortBinding {
  boolean contains(double x, double y);

  boolean intersects(double x1, double y1, double x2, double y2, Point2D intersection);

  void setHovered(boolean hovered);

  void paint(Graphics2D g);

  Color getLineColor();

  void setLineColor(Color color);

  Color getFillColor();

  void setFillColor(Color color);

  Color getTextColor();

  void setTextColor(Color color);

  PortLocator getPortLocator();

  void setPortLocator(PortLocator locator);
}
