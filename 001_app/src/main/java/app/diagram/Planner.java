package app.diagram;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plans the steps that place the nodes of a graph and link them: the queued operations, the
 * steps still pending, and the nodes and links already placed.
 */
class Planner {
  final t.graph.Graph graph;
  final List operations = new ArrayList();
  final List pending = new ArrayList();
  final Set placedNodes = new HashSet();
  final Set placedLinks = new HashSet();

  Planner(t.graph.Graph graph) {
    this.graph = graph;
  }
}
