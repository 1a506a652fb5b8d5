/*
 * Undo removes the edge from the graph, and redo reinserts the same edge object.
 */
package app.diagram;

class EdgeRestoreCommand extends UndoableCommand {

  EdgeRestoreCommand(t.graph.Graph graph, t.graph.Edge edge) {
    this.edge = edge;
    this.graph = graph;
  }

  public void undo() {
    graph.removeEdge(edge);
  }

  public void redo() {
    graph.reInsertEdge(edge);
  }
  t.graph.Graph graph;
  t.graph.Edge edge;
}
