// Stand-in for the host platform: the list of the installed plug-ins.
package com.intellij.ide.plugins;

public final class PluginManager {
  private PluginManager() {}

  public static IdeaPluginDescriptor[] getPlugins() { return PluginManagerCore.getPlugins(); }
}
