package app.diagram;

/**
 * The view a bend handler works in.
 */
public class GraphView {
}
