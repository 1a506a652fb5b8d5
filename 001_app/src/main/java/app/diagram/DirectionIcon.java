/*
 * Paints a 16 by 16 icon: a white square with a black antialiased triangle pointing in the icon's
 * direction.
 */
package app.diagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;

class DirectionIcon implements Icon {
  private final DirectionChooser owner;
  private final byte direction;


  DirectionIcon(DirectionChooser owner, byte direction) {
    this.owner    = owner;
    this.direction = direction;
  }

  public void paintIcon(Component component, Graphics g , int x, int y) {
    // Colour and rendering-hint changes go to a copy, so the caller's Graphics is left unchanged;
    // the copy is disposed after painting.
    Graphics iconGraphics = g.create();
    iconGraphics.setColor(Color.white);
    // 15 - 1 gives a 14 by 14 fill starting at offset 1, which covers x+1 to x+14 and leaves the
    // outer pixels unpainted.
    iconGraphics.fillRect(x + 1, (y + 1), 15 - 1, 15 - 1);
    iconGraphics.setColor(Color.black);

    ( (Graphics2D) iconGraphics).setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    Polygon
    arrowHead = new Polygon();
    // Case 2 points down, case 4 points right and case 8 points left.
    switch (direction) {
    // Any value other than 2, 4 or 8 draws an upward triangle with its apex at (x+8, y+2).
    default:
      arrowHead.addPoint(x + 4, y + 12);
      arrowHead.addPoint(x + 12, y + 12);
      arrowHead.addPoint(x + 8, y + 2);
      break;
    case 2:
      arrowHead.addPoint(x + 4, y + 4);
      arrowHead.addPoint(x + 12, y + 4);
      arrowHead.addPoint(x + 8, y + 14);
      break;
    case 4:
      arrowHead.addPoint(x + 4, y + 4);
      arrowHead.addPoint(x + 4, y + 12);
      arrowHead.addPoint(x + 14, y + 8);
      break;
    case 8:
      arrowHead.addPoint(x + 12, y + 4);
      arrowHead.addPoint(x + 12, y + 12);
      arrowHead.addPoint(x + 2, y + 8);
    }

    iconGraphics.fillPolygon(arrowHead);

    iconGraphics.dispose();
  }

  public int getIconWidth() {
    return 16;
  }

  public int getIconHeight() {
    return 16;
  }
}
