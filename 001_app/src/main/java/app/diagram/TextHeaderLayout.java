/*
 * Computes the rectangle for a one-line text header from the paper's imageable area and this
 * page's row and column in a multi-page grid. The header is as tall as the text bounds plus 20.
 */
package app.diagram;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

/**
 * Textual header layout algorithm.
 */
public class TextHeaderLayout extends PrintTitle {
   void layoutHeader() {
      // Null or empty text leaves a zero-size rectangle.
      bounds.setFrame(0, 0, 0, 0);
      if (text == null || "".equals(text))
         return;
      layout = new TextLayout(text, font, context.graphics.getFontRenderContext());
      double h = layout.getBounds().getHeight() + 20.0;
      Paper paper = context.pageFormat.getPaper();
      if (context.pageFormat.getOrientation() == PageFormat.PORTRAIT) {
         bounds = new Rectangle2D.Double(paper.getImageableX(), 
                                    paper.getImageableY() + paper.getImageableHeight() - h, 
                                    paper.getImageableWidth(), h);
         // Offsets the header by one imageable height per remaining row: with rowCount 3 and row
         // 0, y moves down by two heights.
         bounds.y += (context.rowCount-context.row-1) * paper.getImageableHeight();
      }
      if (context.pageFormat.getOrientation() == PageFormat.LANDSCAPE) {
         // For landscape orientations the imageable area is rotated, so paper x and y values are
         // swapped into the rectangle.
         double y = paper.getHeight() -  paper.getImageableY() - paper.getImageableHeight();
         double x = paper.getImageableX() + paper.getImageableWidth()-h;
         bounds = new Rectangle2D.Double(y, x, paper.getImageableHeight(), h);
         bounds.y += (context.rowCount-context.row-1) * paper.getImageableWidth();
      }
      if (context.pageFormat.getOrientation() == PageFormat.REVERSE_LANDSCAPE) {
         double y = paper.getImageableY();
         double x = paper.getWidth() -  paper.getImageableX()-h;
         bounds = new Rectangle2D.Double(y, x, paper.getImageableHeight(), h);
         bounds.y += (context.rowCount-context.row-1) * paper.getImageableWidth();
      }
      // Stretches the header across all columns and shifts it left by this page's column: width
      // 500, column 1 and columnCount 3 reduce x by 500 and give a width of 1500.
      bounds.x -= bounds.width*context.column;
      bounds.width *= context.columnCount;
   }

}
