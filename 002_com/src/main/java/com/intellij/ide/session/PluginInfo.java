/*
 * Holds a plugin id string and two ints, keyHigh and keyLow, all final and set once.
 */
package com.intellij.ide.session;

public class PluginInfo {
  private final String pluginId;
  private final int keyHigh;
  private final int keyLow;

  public PluginInfo(String pluginId, int keyHigh, int keyLow) {
    this.pluginId = pluginId;
    this.keyHigh = keyHigh;
    this.keyLow = keyLow;
  }
}
