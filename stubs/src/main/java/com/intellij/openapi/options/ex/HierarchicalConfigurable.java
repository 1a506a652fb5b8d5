// Stand-in for the host platform's settings page that sits under a parent page and takes child pages.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;

public interface HierarchicalConfigurable extends Configurable {
  String getId();
  String getParentId();
  /** This page with [configurable] added as its child. */
  HierarchicalConfigurable addChild(Configurable configurable);
}
