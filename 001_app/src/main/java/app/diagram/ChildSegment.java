package app.diagram;

/**
 * A segment drawn for the children of a container node.
 */
interface ChildSegment {
  Painter createPainter(ContainerNode owner, t.geom.Point anchor);
}
