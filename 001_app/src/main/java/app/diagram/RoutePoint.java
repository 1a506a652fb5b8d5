package app.diagram;

/**
 * A point of an edge route (a bend), linked to the next point of its route.
 */
public class RoutePoint {
  double x;
  double y;
  RoutePoint next;

  RoutePoint(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
