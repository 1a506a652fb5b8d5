package app.diagram;

/**
 * Listener of a realizer configuration, told when a realizer takes the configuration on.
 */
interface Hj extends t.d.Hj {
  void onRealizerChanged(RealizedNode realizer);
}
