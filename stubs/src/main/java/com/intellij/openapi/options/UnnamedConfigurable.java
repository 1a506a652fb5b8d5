// Stand-in for the host platform's settings page without a name: creates its component, tells whether it was edited, applies.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface UnnamedConfigurable {
  JComponent createComponent();
  boolean isModified();
  void apply() throws ConfigurationException;
  default void reset() {}
  default void disposeUIResources() {}
}
