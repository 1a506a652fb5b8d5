/*
 * Pairs a ConfigItem panel with a content object of any type, both final and set at construction.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.remote.ConfigItem;

public class PanelPair {
  private final ConfigItem panel;
  private final Object content;

  public PanelPair(ConfigItem panel, Object content) {
    this.panel = panel;
    this.content = content;
  }
}
