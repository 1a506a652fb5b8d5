// Stand-in for the host platform's titled border: a title with insets inside and outside it.
package com.intellij.ui.border;

import java.awt.Insets;
import javax.swing.border.TitledBorder;

public class IdeaTitledBorder extends TitledBorder {
  private final Insets insideInsets;
  private final Insets outsideInsets;

  public IdeaTitledBorder(String title, int indent, Insets outsideInsets) {
    super(title);
    this.insideInsets = new Insets(0, indent, 0, 0);
    this.outsideInsets = outsideInsets;
  }

  public Insets getInsideInsets() { return insideInsets; }
  public Insets getOutsideInsets() { return outsideInsets; }
}
