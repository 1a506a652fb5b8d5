// Stand-in for the host platform's splitter panel: two components side by side (or one above the other).
package com.intellij.ui;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class JBSplitter extends JPanel {
  private JComponent first;
  private JComponent second;

  public JComponent getFirstComponent() { return first; }
  public void setFirstComponent(JComponent c) { first = c; }
  public JComponent getSecondComponent() { return second; }
  public void setSecondComponent(JComponent c) { second = c; }
}
