package com.jetbrains.config.xml;

/** One entry element of an {@link XmlConfig}: its id, two attribute values and its name. */
public final class ConfigEntry {
  private final String id;
  private final String first;
  private final String second;
  private final String name;

  public ConfigEntry(String id, String first, String second, String name) {
    this.id = id;
    this.first = first;
    this.second = second;
    this.name = name;
  }
}
