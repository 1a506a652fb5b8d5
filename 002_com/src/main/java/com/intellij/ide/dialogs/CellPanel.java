package com.intellij.ide.dialogs;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/** The panel of a plug-in list cell. */
public class CellPanel extends JPanel {
  private final PluginListCellRenderer renderer;

  public CellPanel(PluginListCellRenderer renderer, LayoutManager layout) {
    super(layout);
    this.renderer = renderer;
  }
}
