/*
 * Toggles a list of elements between graphs: each undo or redo moves them into graph and then
 * stores their former graph there for the next swap.
 */
package app.diagram;

class PathSwapCommand extends UndoableCommand {
  PathSwapCommand(t.graph.Graph graph, t.graph.ElementList list) {
    this.graph      = graph;
    this.list = list;
  }

  public void undo() {
    if (list.size() > 0) {
      t.graph.Graph prevGraph = list.first().getGraph();
      prevGraph.moveElements(list, graph);
      graph = prevGraph;
    }
  }

  public void redo() {
    undo();
  }

  t.graph.Graph graph;
  t.graph.ElementList list;
}
