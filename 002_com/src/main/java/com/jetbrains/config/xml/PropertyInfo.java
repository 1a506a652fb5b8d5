/*
 * Immutable record of one property: all four values are final, fixed at construction, and each
 * accessor returns its field.
 */
package com.jetbrains.config.xml;

import java.lang.reflect.Method;

/** One bean property as {@link PropertyReflector} collects it: its name, type, getter and setter. */
public final class PropertyInfo {
  private final String name;
  private final Class<?> type;
  private final Method getter;
  private final Method setter;

  /**
   * Stores the name, type, getter and setter as given, without checking them.
   */
  public PropertyInfo(String name, Class<?> type, Method getter, int keyHigh, Method setter, int keyLow) {
    this.name = name;
    this.type = type;
    this.getter = getter;
    this.setter = setter;
  }

  public String getName(long key) {
    return name;
  }

  public Class<?> getType(long key) {
    return type;
  }

  public Method getGetter(long key) {
    return getter;
  }

  public Method getSetter(long key) {
    return setter;
  }
}
