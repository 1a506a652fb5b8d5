// Stand-in for the host platform: the logo of a plug-in (the stand-in host has no plug-in logos: the generic plug-in icon).
package com.intellij.ide.plugins.newui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import javax.swing.Icon;

public final class PluginLogoApi {
  private PluginLogoApi() {}

  public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Object parent) { return AllIcons.Plugins.PluginLogo; }
}
