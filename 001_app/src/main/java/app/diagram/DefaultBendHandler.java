package app.diagram;

/**
 * The bend handler every profile starts with: creates, finds, connects and moves route points of a
 * graph model. It is the handler registered under the library's class t.d.t5.
 */
class DefaultBendHandler implements t5, t.d.t5 {

  public RoutePoint findRoute(GraphModel graph, GraphView view, RoutePoint point) {
    for (RoutePoint candidate : graph.points) {
      if (candidate.x == point.x && candidate.y == point.y) {
        return candidate;
      }
    }
    return null;
  }

  public void connect(GraphModel graph, GraphView view, RoutePoint source, RoutePoint target, int sourceQuad) {
    source.next = target;
  }

  /** The number of route segments: points linked to a next point. */
  public int countEdges(GraphModel graph) {
    int count = 0;
    for (RoutePoint point : graph.points) {
      if (point.next != null) {
        count++;
      }
    }
    return count;
  }

  public RoutePoint createRoute(GraphModel graph, GraphView view, double x, double y) {
    RoutePoint point = new RoutePoint(x, y);
    graph.points.add(point);
    return point;
  }

  /** Puts a new bend at (x, y) between the given point and the point that followed it. */
  public RoutePoint routeBetween(GraphModel graph, GraphView view, double x, double y, RoutePoint edge, int modifiers) {
    RoutePoint bend = createRoute(graph, view, x, y);
    bend.next = edge.next;
    edge.next = bend;
    return bend;
  }

  public void moveBend(GraphModel graph, GraphView view, RoutePoint edge, double x, double y) {
    edge.x = x;
    edge.y = y;
  }
}
