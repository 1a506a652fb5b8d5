/*
 * Expands one node by queueing, for each neighbour, a node step and a link step on the planner's
 * operation list. Steps that report themselves redundant are dropped. The cursor persists between
 * calls, so each call resumes at the next neighbour.
 */
package app.diagram;

final class InsertionOperation implements Step {

   private final Planner owner;

   private final t.graph.NodeCursor cursor;

   private final t.graph.Node node;

   InsertionOperation(Planner owner, t.graph.Node node) {
      this.owner = owner;
      this.node = node;
      cursor = owner.graph.neighbors(node);
      cursor.reset();
   }

   public boolean hasPendingEdges() {

      boolean edgeCreationNecessary = false;

      // The loop stops once owner.pending is non-empty. The cursor has already advanced, so the
      // next call starts at the following neighbour.
      while (cursor.hasCurrent() && owner.pending.isEmpty()) {

         t.graph.Node neighbor = cursor.current();

         NodeStep nodeStep = new NodeStep(owner, neighbor);
         owner.operations.add(nodeStep);

         edgeCreationNecessary = true;

         LinkStep linkCommand = new LinkStep(owner, node, neighbor);

         // The position is recorded so that the link step can be removed again by its index.
         int nextCommandIndex = owner.operations.size();
         owner.operations.add(linkCommand);
         if (linkCommand.isRedundant()) {
            owner.operations.remove(nextCommandIndex);
            if (owner.pending.isEmpty() && nodeStep.isRedundant()) {
               // Once the link step is removed, the node step is the last element again.
               owner.operations.remove(owner.operations.size() - 1);
               edgeCreationNecessary = false;
            }
         }

         cursor.advance();
      }

      // Returns true only when the cursor is exhausted and the last neighbour handled in this call
      // had both of its steps dropped, or when no neighbour was handled in this call.
      return !cursor.hasCurrent() && !edgeCreationNecessary;
   }
}
