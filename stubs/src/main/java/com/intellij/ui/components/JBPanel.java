// Stand-in for the host platform: a panel with the platform's helpers.
package com.intellij.ui.components;

import java.awt.LayoutManager;
import javax.swing.JPanel;

public class JBPanel<T extends JBPanel<?>> extends JPanel {
  public JBPanel() { super(); }
  public JBPanel(LayoutManager layout) { super(layout); }

  @SuppressWarnings("unchecked")
  public T withBackground(java.awt.Color color) { setBackground(color); return (T) this; }
  @SuppressWarnings("unchecked")
  public T withBorder(javax.swing.border.Border border) { setBorder(border); return (T) this; }
  @SuppressWarnings("unchecked")
  public T andTransparent() { setOpaque(false); return (T) this; }
}
