package app.diagram;

/**
 * One end of a segment, as an offset from the segment's anchor.
 */
final class PointSide {
  final double x;
  final double y;

  PointSide(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
