/*
 * Holds a realizer's position, colours, port locator, hover and selection state, labels and
 * properties, and hands its hit tests and painting to the components of its GenericRealizerConfig.
 * contains goes to the kj held in config.portModel, intersects to the f in config.portStyle and
 * paint to the mC in config.containsModel, each receiving this node, so a configuration must be
 * set before any of them is called. The copy constructor duplicates every field but the layout
 * flag and the paint counter.
 */
package app.diagram;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node realizer whose tests and painting come from its configuration: the contains test (t.d.kj),
 * the intersection test (t.d.f) and the painter (t.d.mC). It keeps its labels and properties.
 */
public class RealizedNode implements PortBinding {
  /**
   * One static slot per component field of GenericRealizerConfig, in the same order, shared by all
   * instances.
   */
  static Class containsModelClass;
  static Class intersectionModelClass;
  static Class painterModelClass;
  static Class portLocatorModelClass;
  static Class portModelClass;
  static Class portStyleClass;
  static Class portLabelModelClass;
  static Class portPainterClass;
  static Class portHandlerClass;
  static Class portConfigClass;
  static Class portBoundsClass;
  static Class portColorClass;
  static Class portStateClass;
  static Class realizerListenerClass;
  static Class textStyleClass;
  static Class colorStyleClass;
  static Class nodeStateClass;

  GenericRealizerConfig config;
  private double x;
  private double y;
  private Color lineColor = Color.black;
  private Color fillColor = Color.white;
  private Color textColor = Color.black;
  private PortLocator portLocator;
  private boolean hovered;
  private boolean selected;
  private boolean layoutValid;
  private int paintRequests;
  private final List<Object> labels = new ArrayList<>();
  private final Map<String, Object> properties = new HashMap<>();

  RealizedNode() {
  }

  /** A copy of the given realizer. */
  RealizedNode(PortBinding binding) {
    // The cast means only another RealizedNode can be copied; any other PortBinding throws
    // ClassCastException. The config is shared by reference, while labels and properties go into
    // this node's own collections, so adding or removing entries on one node later does not change
    // the other.
    RealizedNode other = (RealizedNode) binding;
    config = other.config;
    x = other.x;
    y = other.y;
    lineColor = other.lineColor;
    fillColor = other.fillColor;
    textColor = other.textColor;
    portLocator = other.portLocator;
    hovered = other.hovered;
    selected = other.selected;
    labels.addAll(other.labels);
    properties.putAll(other.properties);
  }

  /**
   * Resolves through ClassRefCache, so each name is loaded once for the whole program and an
   * unknown name throws NoClassDefFoundError.
   */
  static Class loadClass(String name) {
    return ClassRefCache.getClass(name);
  }

  void put(String key, Object value) {
    properties.put(key, value);
  }

  void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }

  int size() {
    return labels.size();
  }

  Object get(int index) {
    return labels.get(index);
  }

  void remove(Object label) {
    labels.remove(label);
  }

  public void setHovered(boolean hovered) {
    this.hovered = hovered;
  }

  boolean isHovered() {
    return hovered;
  }

  void setSelected(boolean selected) {
    this.selected = selected;
  }

  boolean isSelected() {
    return selected;
  }

  void invalidateLayout() {
    layoutValid = false;
  }

  void refreshPaint() {
    paintRequests++;
  }

  /**
   * With no configuration set this throws NullPointerException; the registries test sets one
   * through RealizerRegistry first.
   */
  public boolean contains(double x, double y) {
    return config.portModel.contains(this, x, y);
  }

  public boolean intersects(double x1, double y1, double x2, double y2, Point2D intersection) {
    return config.portStyle.intersects(this, x1, y1, x2, y2, intersection);
  }

  public void paint(Graphics2D g) {
    config.containsModel.paint(this, g);
  }

  public Color getLineColor() {
    return lineColor;
  }

  public void setLineColor(Color color) {
    lineColor = color;
  }

  public Color getFillColor() {
    return fillColor;
  }

  public void setFillColor(Color color) {
    fillColor = color;
  }

  public Color getTextColor() {
    return textColor;
  }

  public void setTextColor(Color color) {
    textColor = color;
  }

  public PortLocator getPortLocator() {
    return portLocator;
  }

  public void setPortLocator(PortLocator locator) {
    portLocator = locator;
  }
}
