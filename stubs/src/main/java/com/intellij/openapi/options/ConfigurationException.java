// Stand-in for the host platform's exception of a settings page that cannot apply what was entered.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
  private final String title;

  public ConfigurationException(String message) { this(message, null); }

  public ConfigurationException(String message, String title) {
    super(message);
    this.title = title;
  }

  public String getTitle() { return title; }

  /** The message as HTML text. */
  public String getMessageHtml() { return getMessage(); }
}
