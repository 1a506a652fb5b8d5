// Stand-in for the outside diagram library (t.graph): a directed edge between two nodes.
package t.graph;

public class Edge {
  Graph graph;
  Node source;
  Node target;

  Edge(Graph graph, Node source, Node target) {
    this.graph = graph;
    this.source = source;
    this.target = target;
  }

  public Graph getGraph() {
    return graph;
  }

  public Node source() {
    return source;
  }

  public Node target() {
    return target;
  }
}
