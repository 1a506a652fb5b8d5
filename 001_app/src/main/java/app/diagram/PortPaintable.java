package app.diagram;

import java.awt.Graphics2D;

/**
 * Painter of a port.
 */
interface PortPaintable {
  void paint(PortNode port, Graphics2D g);
}
