// Stand-in for the host platform's active component (a button-like part of a popup's caption).
package com.intellij.ui;

import javax.swing.JComponent;

public interface ActiveComponent {
  void setActive(boolean active);
  JComponent getComponent();
}
