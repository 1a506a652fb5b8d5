// Stand-in for the outside diagram library (t.d.edit): connects and disconnects edges of a graph.
package t.d.edit;

import t.graph.Edge;
import t.graph.Node;

public class EdgeManager {
  public Node getSource(Edge edge) {
    return edge.source();
  }

  public Node getTarget(Edge edge) {
    return edge.target();
  }

  /** Puts the edge between the given nodes, into the source's graph if it is not there. */
  public void connect(Edge edge, Node source, Node target) {
    source.getGraph().changeEdge(edge, source, target);
    if (!source.getGraph().contains(edge)) {
      source.getGraph().reInsertEdge(edge);
    }
  }

  /** Takes the edge out of its graph. */
  public void disconnect(Edge edge) {
    edge.getGraph().removeEdge(edge);
  }
}
