/*
 * Merges a default component map with a factory component map and pulls out the typed components
 * of one named set.
 */
package app.diagram;

import java.util.HashMap;
import java.util.Map;

/**
 * Components of a named set; factory components override the defaults.
 */
final class ComponentSet {
  public ComponentSet(Map factoryComponents,
                       Map defaultComponents, String name) {
    HashMap
    allComponents = new HashMap();
    // Defaults are copied first so that a factory entry with the same key overwrites the default
    // one.
    allComponents.putAll(defaultComponents);
    allComponents.putAll(factoryComponents);
    viewFactory = (Xf)
                    allComponents.get(TypeRefCache.getClass( "t.d.Xf"));
    kitBuilder   = (KT)allComponents.get(TypeRefCache.getClass( "t.d.KT"));
    // These three are read only from the factory map, so they stay null when only the defaults
    // supply them.
    menuProvider = (tQ)
                       factoryComponents.get(TypeRefCache.getClass( "t.d.tQ"));

    toolProvider = (pA)
                       factoryComponents.get(TypeRefCache.getClass( "t.d.pA"));
    actionProvider = (oU)
                         factoryComponents.get(TypeRefCache.getClass( "t.d.oU"));

    this.name = name;
  }

  final String name;
  final Xf viewFactory;
  final KT kitBuilder;
  final tQ menuProvider;
  final pA toolProvider;
  final oU actionProvider;
}
