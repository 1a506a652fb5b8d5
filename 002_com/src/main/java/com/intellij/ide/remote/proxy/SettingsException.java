/*
 * Defines an unchecked exception whose four constructors pass any given message and cause straight
 * to RuntimeException.
 */
package com.intellij.ide.remote.proxy;

public class SettingsException extends RuntimeException {
  public SettingsException() {
  }

  public SettingsException(String message) {
    super(message);
  }

  public SettingsException(String message, Throwable cause) {
    super(message, cause);
  }

  public SettingsException(Throwable cause) {
    super(cause);
  }
}
