package app.diagram;

/**
 * Contains test of a realizer configuration (PortConfigurationAdapter's ContainsTest).
 */
interface kj extends t.d.kj {
  boolean contains(RealizedNode node, double x, double y);
}
