/*
 * Groups, under a name fixed at construction, one slot per component of a realizer configuration;
 * every other slot starts null until assigned, and RealizedNode reads portModel, portStyle and
 * containsModel from it.
 */
package app.diagram;

/**
 * The components of one named realizer configuration.
 */
final class GenericRealizerConfig {
  final String name;
  mC containsModel;
  Kb intersectionModel;
  pC painterModel;
  KG portLocatorModel;
  kj portModel;
  f portStyle;
  pP portLabelModel;
  pG portPainter;
  qN portHandler;
  ql portConfig;
  KK portBounds;
  t.d.t.O portColor;
  mR portState;
  Hj realizerListener;
  X4 textStyle;
  Z colorStyle;
  mz nodeState;

  GenericRealizerConfig(String name) {
    this.name = name;
  }
}
