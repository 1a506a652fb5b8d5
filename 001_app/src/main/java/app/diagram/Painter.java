package app.diagram;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints a part of a diagram and tells the area it covers.
 */
interface Painter {
  void paint(Graphics2D g);

  Rectangle getBounds();
}
