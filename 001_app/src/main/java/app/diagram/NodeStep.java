package app.diagram;

/**
 * Places a node; redundant when the node is placed already.
 */
final class NodeStep {
  private final Planner owner;
  private final t.graph.Node node;

  NodeStep(Planner owner, t.graph.Node node) {
    this.owner = owner;
    this.node = node;
  }

  boolean isRedundant() {
    return owner.placedNodes.contains(node);
  }
}
