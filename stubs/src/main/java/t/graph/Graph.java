// Stand-in for the outside diagram library (t.graph): a directed graph that owns its nodes and edges.
package t.graph;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Graph {
  private final List<Node> nodes = new ArrayList<>();
  private final List<Edge> edges = new ArrayList<>();

  public Node createNode() {
    Node node = new Node(this);
    nodes.add(node);
    return node;
  }

  public Edge createEdge(Node source, Node target) {
    Edge edge = new Edge(this, source, target);
    edges.add(edge);
    return edge;
  }

  public boolean contains(Node node) {
    return nodes.contains(node);
  }

  public boolean contains(Edge edge) {
    return edges.contains(edge);
  }

  public int nodeCount() {
    return nodes.size();
  }

  public int edgeCount() {
    return edges.size();
  }

  /** Takes the edge out of the graph; the edge object keeps its ends, so it can be reinserted. */
  public void removeEdge(Edge edge) {
    edges.remove(edge);
  }

  /** Puts a removed edge back, between the ends it kept. */
  public void reInsertEdge(Edge edge) {
    if (edges.contains(edge)) {
      throw new IllegalArgumentException("Edge is already in the graph");
    }
    edge.graph = this;
    edges.add(edge);
  }

  /** Gives the edge new ends. */
  public void changeEdge(Edge edge, Node source, Node target) {
    edge.source = source;
    edge.target = target;
  }

  /** Moves the listed nodes, with the edges among them, from this graph into the target graph. */
  public void moveElements(ElementList list, Graph target) {
    for (Node node : list) {
      nodes.remove(node);
      target.nodes.add(node);
      node.graph = target;
    }
    for (Edge edge : new ArrayList<>(edges)) {
      if (list.contains(edge.source) && list.contains(edge.target)) {
        edges.remove(edge);
        target.edges.add(edge);
        edge.graph = target;
      }
    }
  }

  /** The nodes joined to the given node by an edge in either direction, each once, in edge order. */
  public NodeCursor neighbors(Node node) {
    Set<Node> result = new LinkedHashSet<>();
    for (Edge edge : edges) {
      if (edge.source == node) result.add(edge.target);
      else if (edge.target == node) result.add(edge.source);
    }
    return new NodeCursor(new ArrayList<>(result));
  }
}
