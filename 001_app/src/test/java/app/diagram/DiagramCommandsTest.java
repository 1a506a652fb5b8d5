/*
 * Checks that the edit commands reverse and reapply their graph changes, and that an insertion
 * operation queues steps only for what the planner has not yet placed.
 */
package app.diagram;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import t.d.edit.EdgeManager;
import t.graph.Edge;
import t.graph.ElementList;
import t.graph.Graph;
import t.graph.Node;

class DiagramCommandsTest {
  @Test
  void bendEditUndoesAndRedoesRemovalAndCreation() {
    Graph graph = new Graph();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Edge removed = graph.createEdge(a, b);
    EdgeManager manager = new EdgeManager();
    // With true the command stands for a removal, which the manager then performs, so undo must
    // bring the edge back with its original ends.
    BendEditCommand removal = new BendEditCommand(graph, removed, true, manager);
    manager.disconnect(removed);

    removal.undo();
    assertTrue(graph.contains(removed));
    assertSame(a, removed.source());
    assertSame(b, removed.target());
    removal.redo();
    assertFalse(graph.contains(removed));

    Edge created = graph.createEdge(b, a);
    // With false it stands for a creation: undo removes the edge and redo adds it back with its
    // source unchanged.
    BendEditCommand creation = new BendEditCommand(graph, created, false, manager);
    creation.undo();
    assertFalse(graph.contains(created));
    creation.redo();
    assertTrue(graph.contains(created));
    assertSame(b, created.source());
  }

  @Test
  void edgeRestoreAndPathSwapUndoAndRedo() {
    Graph graph = new Graph();
    Edge edge = graph.createEdge(graph.createNode(), graph.createNode());
    EdgeRestoreCommand restore = new EdgeRestoreCommand(graph, edge);
    restore.undo();
    assertFalse(graph.contains(edge));
    restore.redo();
    assertTrue(graph.contains(edge));

    Graph other = new Graph();
    ElementList moved = new ElementList();
    moved.add(graph.createNode());
    // graph keeps the edge's two nodes once the third is moved out, hence the count of 2 after
    // redo moves it out again.
    graph.moveElements(moved, other);
    PathSwapCommand swap = new PathSwapCommand(graph, moved);
    swap.undo();
    assertSame(graph, moved.first().getGraph());
    swap.redo();
    assertSame(other, moved.first().getGraph());
    assertEquals(2, graph.nodeCount());
  }

  @Test
  void insertionQueuesStepsOnlyForNeighboursNotYetPlaced() {
    Graph graph = new Graph();
    Node center = graph.createNode();
    Node placed = graph.createNode();
    Node fresh = graph.createNode();
    graph.createEdge(center, placed);
    graph.createEdge(fresh, center);
    Planner planner = new Planner(graph);
    planner.placedNodes.add(placed);
    // LinkStep treats a pair as placed in either order, so this single entry covers the
    // center–placed edge; only fresh and its edge remain, giving a NodeStep followed by a
    // LinkStep.
    planner.placedLinks.add(java.util.List.of(center, placed));

    assertFalse(new InsertionOperation(planner, center).hasPendingEdges());
    assertEquals(2, planner.operations.size());
    assertInstanceOf(NodeStep.class, planner.operations.get(0));
    assertInstanceOf(LinkStep.class, planner.operations.get(1));
  }
}
