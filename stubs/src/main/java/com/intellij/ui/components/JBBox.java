// Stand-in for the host platform: a Swing box.
package com.intellij.ui.components;

import javax.swing.Box;

public class JBBox extends Box {
  public JBBox(int axis) { super(axis); }

  public static JBBox createHorizontalBox() { return new JBBox(0); }
  public static JBBox createVerticalBox() { return new JBBox(1); }
}
