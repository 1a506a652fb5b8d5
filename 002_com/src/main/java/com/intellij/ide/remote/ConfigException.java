/*
 * An unchecked configuration error with the usual message and cause constructors.
 */
package com.intellij.ide.remote;

public class ConfigException extends RuntimeException {
  public ConfigException() {
  }

  public ConfigException(String message) {
    super(message);
  }

  public ConfigException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * The key is accepted but not stored; only the message reaches the exception.
   */
  public ConfigException(long key, String message) {
    super(message);
  }

  public ConfigException(Throwable cause) {
    super(cause);
  }
}
