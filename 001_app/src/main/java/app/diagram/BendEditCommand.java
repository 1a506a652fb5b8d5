/*
 * Undoable command that connects or disconnects an edge through an edge manager. It remembers the
 * edge's endpoints so the opposite action can restore them.
 */
package app.diagram;

class BendEditCommand extends UndoableCommand {
  public BendEditCommand(t.graph.Graph graph, t.graph.Edge edge, boolean keepState,
                   t.d.edit.EdgeManager handler) {
    this.graph = graph;
    this.edge = edge;
    this.keepState = keepState;
    this.handler = handler;
    // When keepState is true, undo reconnects the edge, so the endpoints are captured here so that
    // the first undo has nodes to reconnect to.
    if (keepState) {
      savedSource = handler.getSource(edge);
      savedTarget = handler.getTarget(edge);
    }
  }

  public void undo() {
    if (keepState) {
      handler.connect(edge, savedSource, savedTarget);
    }
    else {
      // The endpoints are read before disconnecting so that the following redo can reconnect to
      // exactly these nodes.
      savedSource = handler.getSource(edge);
      savedTarget = handler.getTarget(edge);
      handler.disconnect(edge);
    }
  }

  public void redo() {
    if (keepState) {
      savedSource = handler.getSource(edge);
      savedTarget = handler.getTarget(edge);
      handler.disconnect(edge);
    }
    else {
      handler.connect(edge, savedSource, savedTarget);
    }
  }

  t.graph.Graph graph;
  t.graph.Graph host;
  t.graph.Edge edge;
  boolean keepState;
  private final t.d.edit.EdgeManager handler;
  t.graph.Node savedSource, savedTarget;
}
