/*
 * Keeps named GenericRealizerConfig objects in a HashMap. Each one is built from a map whose keys
 * are Class objects. createConfiguration reads seventeen fixed class keys into typed fields.
 * lookup maps a class key back to the matching field. The key classes are resolved by name the
 * first time they are needed and cached in static fields of RealizedNode. setConfiguration and
 * applyNewConfiguration attach a config to a RealizedNode, then call applyConfiguration. That call
 * notifies the config's listener, invalidates the layout and refreshes painting, in that order.
 */
package app.diagram;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A class that maintains a set of arbitrary GenericRealizer configurations.
 * Users may define new configurations or use provided defaults.
 */
public final class RealizerRegistry {

  /**
   * Never placed in configurations, so it is absent from getConfigurationNames and cannot be
   * reached through lookup or getConfiguration.
   */
  private final GenericRealizerConfig defaultConfig = new GenericRealizerConfig("DEFAULT");
  Map configurations = new HashMap();
  /**
   * A live read-only view of the key set: later puts and removes show through it, but callers
   * cannot change it.
   */
  Set configurationNames = Collections.unmodifiableSet(configurations.keySet());

  private RealizerRegistry() {
  }

  /**
   * Creates a new and empty Map that can be used in {@link #putConfiguration(String, Map)}.
   */
  public Map newMap() {
    return new HashMap();
  }

  /**
   * Creates and stores a configuration from the given parameters.
   * To create a new and empty Map, use {@link #newMap()}.
   * An existing configuration with an equal <code>configName</code> will be
   * overridden. Updating the appearance of already existing GenericRealizers that
   * use <code>configName</code> must be forced by the application.
   * @see #setConfiguration(RealizedNode, String)
   * @param configMap a map from the configuration classes to the objects of the configuration.
   */
  public void putConfiguration(String configName, Map configMap) {
    // Values are read from configMap once, here; later changes to that map do not affect the
    // stored config.
    GenericRealizerConfig config = createConfiguration(configName, configMap);
    // Replaces any config with the same name; realizers already holding the old object keep it
    // until setConfiguration is called again.
    configurations.put(configName, config);
  }

  /**
   * Returns the object of the type <code>forClass</code> that is stored in the configuration
   * with name <code>withName</code>, or <code>null</code> if no such configuration exists,
   * the requested object wasn't given in the configuration map or <code>forClass</code>
   * is not one of the configuration classes.
   * @param withName the name of a user-defined realizer configuration
   * @param forClass one of the classes used as keys of a configuration map
   * @return the object of the type <code>forClass</code>
   */
  public Object lookup(String withName, Class forClass) {
    GenericRealizerConfig config = (GenericRealizerConfig)configurations.get(withName);
    try {
      if (config == null) {
        return null;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      // Each test compares Class objects by identity, so a subclass of a key class never matches.
      // Resolving a key in this chain resolves and caches every earlier one on the way. For
      // example, the port model key is compared against five classes and returns config.portModel,
      // which is null when the map had no entry for it.
      if (forClass == (RealizedNode.containsModelClass != null ? RealizedNode.containsModelClass : (RealizedNode.containsModelClass = RealizedNode.loadClass("t.d.mC")))) {
        return config.containsModel;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.intersectionModelClass != null ? RealizedNode.intersectionModelClass : (RealizedNode.intersectionModelClass = RealizedNode.loadClass("t.d.Kb")))) {
        return config.intersectionModel;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.painterModelClass != null ? RealizedNode.painterModelClass : (RealizedNode.painterModelClass = RealizedNode.loadClass("t.d.pC")))) {
        return config.painterModel;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.portLocatorModelClass != null ? RealizedNode.portLocatorModelClass : (RealizedNode.portLocatorModelClass = RealizedNode.loadClass("t.d.KG")))) {
        return config.portLocatorModel;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.portModelClass != null ? RealizedNode.portModelClass : (RealizedNode.portModelClass = RealizedNode.loadClass("t.d.kj")))) {
        return config.portModel;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.portStyleClass != null ? RealizedNode.portStyleClass : (RealizedNode.portStyleClass = RealizedNode.loadClass("t.d.f")))) {
        return config.portStyle;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.portLabelModelClass != null ? RealizedNode.portLabelModelClass : (RealizedNode.portLabelModelClass = RealizedNode.loadClass("t.d.pP")))) {
        return config.portLabelModel;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.portPainterClass != null ? RealizedNode.portPainterClass : (RealizedNode.portPainterClass = RealizedNode.loadClass("t.d.pG")))) {
        return config.portPainter;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.portHandlerClass != null ? RealizedNode.portHandlerClass : (RealizedNode.portHandlerClass = RealizedNode.loadClass("t.d.qN")))) {
        return config.portHandler;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.portConfigClass != null ? RealizedNode.portConfigClass : (RealizedNode.portConfigClass = RealizedNode.loadClass("t.d.ql")))) {
        return config.portConfig;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.portBoundsClass != null ? RealizedNode.portBoundsClass : (RealizedNode.portBoundsClass = RealizedNode.loadClass("t.d.KK")))) {
        return config.portBounds;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.portColorClass != null ? RealizedNode.portColorClass : (RealizedNode.portColorClass = RealizedNode.loadClass("t.d.t.O")))) {
        return config.portColor;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.portStateClass != null ? RealizedNode.portStateClass : (RealizedNode.portStateClass = RealizedNode.loadClass("t.d.mR")))) {
        return config.portState;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.realizerListenerClass != null ? RealizedNode.realizerListenerClass : (RealizedNode.realizerListenerClass = RealizedNode.loadClass("t.d.Hj")))) {
        return config.realizerListener;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.textStyleClass != null ? RealizedNode.textStyleClass : (RealizedNode.textStyleClass = RealizedNode.loadClass("t.d.X4")))) {
        return config.textStyle;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.colorStyleClass != null ? RealizedNode.colorStyleClass : (RealizedNode.colorStyleClass = RealizedNode.loadClass("t.d.Z")))) {
        return config.colorStyle;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    try {
      if (forClass == (RealizedNode.nodeStateClass != null ? RealizedNode.nodeStateClass : (RealizedNode.nodeStateClass = RealizedNode.loadClass("t.d.mz")))) {
        return config.nodeState;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    // Reached when forClass is none of the seventeen key classes.
    return null;
  }

  /**
   * @return the default configuration
   */
  GenericRealizerConfig getDefaultConfig() {
    return defaultConfig;
  }

  /**
   * Retrieves the configuration with name <code>configName</code>.
   * @throws IllegalArgumentException if no configuration with name <code>configName</code> exists.
   */
  GenericRealizerConfig getConfiguration(String configName)
  {
    // Looks only in the named map, so a name that was removed or never put fails here.
    GenericRealizerConfig config = (GenericRealizerConfig)configurations.get(configName);
    try {
      if (config == null) {
        throw new IllegalArgumentException(new StringBuffer().append("Given configuration for GenericNodeRealizer does not exist: \"").append(configName).append("\"").toString());
      }
      return config;
    } catch (IllegalArgumentException e) {
      throw e;
    }
  }

  /**
   * Uses the configuration identified by <code>configName</code>.
   * @throws IllegalArgumentException if no configuration with name <code>configName</code> exists.
   */
  public void setConfiguration(RealizedNode realizer, String configName) {
    // An unknown name throws here, before the realizer is touched.
    GenericRealizerConfig config = getConfiguration(configName);
    try {
      // An identity check: reapplying the same config object fires no listener and does no
      // relayout. After putConfiguration replaces the name, the new object differs, so the change
      // is applied.
      if (realizer.config != config) {
        realizer.config = config;
        applyConfiguration(realizer);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
  }

  /**
   * @return an unmodifiable Set containing all user-defined configuration names.
   */
  public Set getConfigurationNames() {
    return configurationNames;
  }

  /**
   * Removes the user-defined configuration <code>configName</code>.
   * @see #setConfiguration(RealizedNode, String)
   */
  public void removeConfiguration(String configName) {
    // Realizers that already reference the removed config keep using it.
    configurations.remove(configName);
  }

  /**
   * Requires realizer.config to be non-null, because the listener is read from it without a check.
   * The listener runs before layout is invalidated and paint refreshed, so it can change the
   * realizer before those steps.
   */
  static void applyConfiguration(RealizedNode realizer) {
    Hj listener = realizer.config.realizerListener;
    try {
      if (listener != null) {
        listener.onRealizerChanged(realizer);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }
    realizer.invalidateLayout();
    realizer.refreshPaint();
  }

  /**
   * Unlike setConfiguration, this always applies and never stores the config under configName in
   * the registry.
   */
  static void applyNewConfiguration(RealizedNode realizer, String configName, Map configMap) {
    realizer.config = createConfiguration(configName, configMap);
    applyConfiguration(realizer);
  }

  /**
   * A missing key leaves its field null. A value of the wrong type fails its cast with
   * ClassCastException, so nothing is stored for that config.
   */
  private static GenericRealizerConfig createConfiguration(String configName, Map configMap) {
    GenericRealizerConfig config = new GenericRealizerConfig(configName);
    config.containsModel = (mC)configMap.get(RealizedNode.containsModelClass != null ? RealizedNode.containsModelClass : (RealizedNode.containsModelClass = RealizedNode.loadClass("t.d.mC")));
    config.intersectionModel = (Kb)configMap.get(RealizedNode.intersectionModelClass != null ? RealizedNode.intersectionModelClass : (RealizedNode.intersectionModelClass = RealizedNode.loadClass("t.d.Kb")));
    config.painterModel = (pC)configMap.get(RealizedNode.painterModelClass != null ? RealizedNode.painterModelClass : (RealizedNode.painterModelClass = RealizedNode.loadClass("t.d.pC")));
    config.portLocatorModel = (KG)configMap.get(RealizedNode.portLocatorModelClass != null ? RealizedNode.portLocatorModelClass : (RealizedNode.portLocatorModelClass = RealizedNode.loadClass("t.d.KG")));
    config.portModel = (kj)configMap.get(RealizedNode.portModelClass != null ? RealizedNode.portModelClass : (RealizedNode.portModelClass = RealizedNode.loadClass("t.d.kj")));
    config.portStyle = (f)configMap.get(RealizedNode.portStyleClass != null ? RealizedNode.portStyleClass : (RealizedNode.portStyleClass = RealizedNode.loadClass("t.d.f")));
    config.portLabelModel = (pP)configMap.get(RealizedNode.portLabelModelClass != null ? RealizedNode.portLabelModelClass : (RealizedNode.portLabelModelClass = RealizedNode.loadClass("t.d.pP")));
    config.portPainter = (pG)configMap.get(RealizedNode.portPainterClass != null ? RealizedNode.portPainterClass : (RealizedNode.portPainterClass = RealizedNode.loadClass("t.d.pG")));
    config.portHandler = (qN)configMap.get(RealizedNode.portHandlerClass != null ? RealizedNode.portHandlerClass : (RealizedNode.portHandlerClass = RealizedNode.loadClass("t.d.qN")));
    config.portConfig = (ql)configMap.get(RealizedNode.portConfigClass != null ? RealizedNode.portConfigClass : (RealizedNode.portConfigClass = RealizedNode.loadClass("t.d.ql")));
    config.portBounds = (KK)configMap.get(RealizedNode.portBoundsClass != null ? RealizedNode.portBoundsClass : (RealizedNode.portBoundsClass = RealizedNode.loadClass("t.d.KK")));
    config.portColor = (t.d.t.O)configMap.get(RealizedNode.portColorClass != null ? RealizedNode.portColorClass : (RealizedNode.portColorClass = RealizedNode.loadClass("t.d.t.O")));
    config.portState = (mR)configMap.get(RealizedNode.portStateClass != null ? RealizedNode.portStateClass : (RealizedNode.portStateClass = RealizedNode.loadClass("t.d.mR")));
    config.realizerListener = (Hj)configMap.get(RealizedNode.realizerListenerClass != null ? RealizedNode.realizerListenerClass : (RealizedNode.realizerListenerClass = RealizedNode.loadClass("t.d.Hj")));
    config.textStyle = (X4)configMap.get(RealizedNode.textStyleClass != null ? RealizedNode.textStyleClass : (RealizedNode.textStyleClass = RealizedNode.loadClass("t.d.X4")));
    config.colorStyle = (Z)configMap.get(RealizedNode.colorStyleClass != null ? RealizedNode.colorStyleClass : (RealizedNode.colorStyleClass = RealizedNode.loadClass("t.d.Z")));
    config.nodeState = (mz)configMap.get(RealizedNode.nodeStateClass != null ? RealizedNode.nodeStateClass : (RealizedNode.nodeStateClass = RealizedNode.loadClass("t.d.mz")));
    return config;
  }

}
