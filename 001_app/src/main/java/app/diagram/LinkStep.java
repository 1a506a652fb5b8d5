package app.diagram;

import java.util.List;

/**
 * Links two nodes; redundant when the two are linked already (in either order).
 */
final class LinkStep {
  private final Planner owner;
  private final t.graph.Node from;
  private final t.graph.Node to;

  LinkStep(Planner owner, t.graph.Node from, t.graph.Node to) {
    this.owner = owner;
    this.from = from;
    this.to = to;
  }

  boolean isRedundant() {
    return owner.placedLinks.contains(List.of(from, to)) || owner.placedLinks.contains(List.of(to, from));
  }
}
