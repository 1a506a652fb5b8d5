/*
 * An unchecked exception built from a message alone, with no cause.
 */
package com.jetbrains.config.xml;

public class ConfigParseException extends RuntimeException {
  public ConfigParseException(String message) {
    super(message);
  }
}
