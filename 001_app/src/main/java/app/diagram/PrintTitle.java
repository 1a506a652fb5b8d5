package app.diagram;

import java.awt.Font;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

/**
 * A title printed on each page: its text and font, and the bounds its layout finds on the page.
 */
abstract class PrintTitle {
  String text;
  Font font;
  PrintContext context;
  TextLayout layout;
  Rectangle2D.Double bounds = new Rectangle2D.Double();

  /** Lays the title out on the page of the context, setting bounds. */
  abstract void layoutHeader();
}
