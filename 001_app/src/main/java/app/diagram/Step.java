package app.diagram;

/**
 * A step of a planner that may leave steps pending.
 */
interface Step {
  boolean hasPendingEdges();
}
