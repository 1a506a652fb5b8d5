// Stand-in for the host platform's scaled insets (the stand-in host's scale is 1).
package com.intellij.util.ui;

import java.awt.Insets;

public class JBInsets extends Insets {
  public JBInsets(int top, int left, int bottom, int right) { super(top, left, bottom, right); }

  public static JBInsets emptyInsets() { return new JBInsets(0, 0, 0, 0); }
  public static JBInsets create(int topBottom, int leftRight) { return new JBInsets(topBottom, leftRight, topBottom, leftRight); }
}
