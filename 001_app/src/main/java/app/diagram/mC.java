package app.diagram;

import java.awt.Graphics2D;

/**
 * Painter of a realizer configuration (PortConfigurationAdapter's Painter).
 */
interface mC extends t.d.mC {
  void paint(RealizedNode node, Graphics2D g);
}
