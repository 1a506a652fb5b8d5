/*
 * Checks sort-key ordering, the child painter's bounds and pixels, where a text header is laid out
 * across a grid of pages, and the pixels of both direction arrows.
 */
package app.diagram;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class DiagramPaintingTest {
  @Test
  void sortKeysOrderByValueAndKeepTheirEnds() {
    PointSide start = new PointSide(0, 0);
    PointSide end = new PointSide(10, 0);
    SortKey high = new SortKey(3, start, end);
    SortKey low = new SortKey(1, start, end);
    SortKey middle = new SortKey(2, start, end);
    List<SortKey> keys = new ArrayList<>(List.of(high, low, middle));
    // Sorting goes by the first constructor value, 1, 2, 3, and the ends come back as the same
    // objects.
    Collections.sort(keys);

    assertEquals(List.of(low, middle, high), keys);
    assertSame(start, SortKey.getStart(high));
    assertSame(end, SortKey.getEnd(high));
  }

  @Test
  void childPainterDrawsSegmentsFromTheOwnersAnchor() {
    ContainerNode owner = new ContainerNode(Color.red, new t.geom.Point(100, 50), 5, 5, true);
    ContainerNode.getChildSegments(owner).add(new SortKey(1, new PointSide(0, 0), new PointSide(10, 0)).createSegment(false));
    ContainerNode.getChildSegments(owner).add(new SortKey(2, new PointSide(0, 20), new PointSide(0, 30)).createSegment(false));
    ChildPainter painter = new ChildPainter(owner);
    BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    painter.paint(g);
    g.dispose();

    // Both segments start from (105, 55), the location (100, 50) plus the offset (5, 5): the first
    // spans x 105 to 115 and the second y 75 to 85, so their union is 10 wide and 30 high from y
    // 55. Pixel (110, 55) lies on the first line.
    assertEquals(new Rectangle(105, 55, 10, 30), painter.getBounds());
    assertEquals(Color.red.getRGB(), image.getRGB(110, 55));
    // A node with hidden children and no segments gives empty bounds.
    assertTrue(new ChildPainter(new ContainerNode(Color.red, new t.geom.Point(0, 0), 0, 0, false)).getBounds().isEmpty());
  }

  @Test
  void textHeaderSpansAllColumnsAtTheBottomOfItsRow() {
    BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    PageFormat format = new PageFormat();
    TextHeaderLayout header = new TextHeaderLayout();
    header.text = "Header";
    header.font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    // Row 0 of 3 rows and column 1 of 3 columns.
    header.context = new PrintContext(g, format, 0, 3, 1, 3);
    header.layoutHeader();
    g.dispose();

    double imageableX = format.getPaper().getImageableX();
    double imageableWidth = format.getPaper().getImageableWidth();
    double pageBottom = format.getPaper().getImageableY() + 3 * format.getPaper().getImageableHeight();
    // Column 1 shifts the header one imageable width to the left, so it starts at the grid's left
    // edge and spans all three widths; its bottom sits three imageable heights below the imageable
    // top.
    assertEquals(imageableX - imageableWidth, header.bounds.x, 1e-9);
    assertEquals(3 * imageableWidth, header.bounds.width, 1e-9);
    assertEquals(pageBottom, header.bounds.y + header.bounds.height, 1e-9);
    assertTrue(header.bounds.height > 20);

    // A null text leaves the bounds empty.
    header.text = null;
    header.layoutHeader();
    assertTrue(header.bounds.isEmpty());
  }

  @Test
  void directionIconPaintsTheArrowOfItsDirection() {
    int white = Color.white.getRGB();
    int black = Color.black.getRGB();
    BufferedImage down = paint((byte) 2);
    BufferedImage up = paint((byte) 0);

    // The corner (0, 0) stays fully transparent, while (5, 5) and (5, 11) swap black and white
    // between the two directions.
    assertEquals(0, down.getRGB(0, 0));
    assertEquals(black, down.getRGB(5, 5));
    assertEquals(white, down.getRGB(5, 11));
    assertEquals(white, up.getRGB(5, 5));
    assertEquals(black, up.getRGB(5, 11));
  }

  private static BufferedImage paint(byte direction) {
    DirectionIcon icon = new DirectionIcon(new DirectionChooser(), direction);
    BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    icon.paintIcon(null, g, 0, 0);
    g.dispose();
    return image;
  }
}
