// Stand-in for the outside diagram library (t.graph): a node, belonging to one graph at a time.
package t.graph;

public class Node {
  Graph graph;

  Node(Graph graph) {
    this.graph = graph;
  }

  public Graph getGraph() {
    return graph;
  }
}
