package app.diagram;

class BendEditCommand extends UndoableCommand {
  public BendEditCommand(t.graph.Graph graph, t.graph.Edge edge, boolean keepState,
                   t.d.edit.EdgeManager handler) {
    this.graph = graph;
    this.edge = edge;
    this.keepState = keepState;
    this.handler = handler;
    // With keepState set, the endpoints are captured now. Undo reconnects them and redo
    // disconnects. Without it, the roles swap.
    if (keepState) {
      savedState = handler.getSource(edge);
      savedExtra = handler.getTarget(edge);
    }
  }

  /**
   * Calls must alternate, starting with undo. Without keepState, the endpoints exist only after
   * undo has saved them.
   */
  public void undo() {
    if (keepState) {
      handler.connect(edge, savedState, savedExtra);
    }
    else {
      savedState = handler.getSource(edge);
      savedExtra = handler.getTarget(edge);
      handler.disconnect(edge);
    }
  }

  public void redo() {
    if (keepState) {
      savedState = handler.getSource(edge);
      savedExtra = handler.getTarget(edge);
      handler.disconnect(edge);
    }
    else {
      handler.connect(edge, savedState, savedExtra);
    }
  }

  t.graph.Graph graph;
  t.graph.Graph host;
  t.graph.Edge edge;
  boolean keepState;
  private final t.d.edit.EdgeManager handler;
  t.graph.Node savedState, savedExtra;
}
