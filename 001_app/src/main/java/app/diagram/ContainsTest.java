package app.diagram;

/**
 * Contains test of a port.
 */
interface ContainsTest {
  boolean contains(PortNode port, double x, double y);
}
