// Stand-in for the outside diagram library (t.geom): rectangle helpers.
package t.geom;

import java.awt.Rectangle;

public final class RectangleUtil {
  private RectangleUtil() {
  }

  /** Stores in dest the smallest rectangle holding both; an empty rectangle (negative size) adds nothing. */
  public static void union(Rectangle first, Rectangle second, Rectangle dest) {
    if (first.width < 0 || first.height < 0) {
      dest.setBounds(second);
    } else if (second.width < 0 || second.height < 0) {
      dest.setBounds(first);
    } else {
      dest.setBounds(first.union(second));
    }
  }
}
