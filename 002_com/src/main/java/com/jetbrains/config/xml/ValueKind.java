package com.jetbrains.config.xml;

/** How {@link XmlObjects} writes a value out. */
public enum ValueKind {
  PLAIN, ELEMENT
}
