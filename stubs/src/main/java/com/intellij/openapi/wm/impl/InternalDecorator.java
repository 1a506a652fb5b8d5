// Stand-in for the host platform's tool window decorator base: the panel around a tool window's content.
package com.intellij.openapi.wm.impl;

import javax.swing.JPanel;
import java.awt.LayoutManager;

public abstract class InternalDecorator extends JPanel {
  protected InternalDecorator(LayoutManager layout) {
    super(layout);
  }
}
