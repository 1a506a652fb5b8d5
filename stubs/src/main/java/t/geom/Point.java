// Stand-in for the outside diagram library (t.geom): an immutable point.
package t.geom;

public class Point {
  public final double x;
  public final double y;

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
