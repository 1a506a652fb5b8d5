package app.diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * The route points of a diagram; each point links to the next point of its route.
 */
public class GraphModel {
  final List<RoutePoint> points = new ArrayList<>();
}
