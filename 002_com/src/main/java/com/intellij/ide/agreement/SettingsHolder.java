package com.intellij.ide.agreement;

/** The one holder of a setting the licence client reads at start. */
public class SettingsHolder {
  private static final SettingsHolder INSTANCE = new SettingsHolder();
  private volatile Object value;

  public static SettingsHolder getInstance() {
    return INSTANCE;
  }

  /** The value held; nothing is put here in this build. */
  public Object getValue() {
    return value;
  }
}
