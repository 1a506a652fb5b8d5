// Stand-in for the host platform: a panel that wraps a list cell and paints its selection.
package com.intellij.ui.popup.list;

import java.awt.BorderLayout;
import java.awt.Color;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SelectablePanel extends JPanel {
  private Color selectionColor;

  public SelectablePanel() { super(new BorderLayout()); }

  public static SelectablePanel wrap(JComponent component) {
    SelectablePanel panel = new SelectablePanel();
    panel.add(component, BorderLayout.CENTER);
    panel.setOpaque(component.isOpaque());
    return panel;
  }

  /**
   * Arc, insets and color are only stored in this stub and never painted, whereas the platform
   * panel draws the selection with them.
   */
  private int selectionArc;
  private java.awt.Insets selectionInsets = new java.awt.Insets(0, 0, 0, 0);
  public int getSelectionArc() { return selectionArc; }
  public void setSelectionArc(int arc) { selectionArc = arc; }
  public java.awt.Insets getSelectionInsets() { return selectionInsets; }
  public void setSelectionInsets(java.awt.Insets insets) { selectionInsets = insets; }
  public Color getSelectionColor() { return selectionColor; }
  public void setSelectionColor(Color color) { selectionColor = color; }
}
