package app.diagram;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * The page being printed: its graphics, its format and its place in the grid of pages.
 */
class PrintContext {
  Graphics2D graphics;
  PageFormat pageFormat;
  int row;
  int rowCount;
  int column;
  int columnCount;

  PrintContext(Graphics2D graphics, PageFormat pageFormat, int row, int rowCount, int column, int columnCount) {
    this.graphics = graphics;
    this.pageFormat = pageFormat;
    this.row = row;
    this.rowCount = rowCount;
    this.column = column;
    this.columnCount = columnCount;
  }
}
