/*
 * Registering a profile fails without an implementation of this interface. Every method takes the
 * graph model; all but countEdges also take the view, and three return a RoutePoint.
 */
package app.diagram;

/**
 * Bend handling component of a profile.
 */
public interface t5 {

	RoutePoint findRoute(GraphModel graph, GraphView view, RoutePoint point);
	void connect(GraphModel graph, GraphView view, RoutePoint source, RoutePoint target, int sourceQuad);
	int countEdges(GraphModel graph);
	RoutePoint createRoute(GraphModel graph, GraphView view, double x, double y);
	RoutePoint routeBetween(GraphModel graph, GraphView view, double x, double y, RoutePoint edge, int modifiers);
	void moveBend(GraphModel graph, GraphView view, RoutePoint edge, double x, double y);
}
