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

  public Color getSelectionColor() { return selectionColor; }
  public void setSelectionColor(Color color) { selectionColor = color; }
}
