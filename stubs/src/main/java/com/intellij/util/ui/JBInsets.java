// Stand-in for the host platform's scaled insets (the stand-in host's scale is 1).
package com.intellij.util.ui;

import java.awt.Insets;

public class JBInsets extends Insets {
  public JBInsets(int top, int left, int bottom, int right) { super(top, left, bottom, right); }
}
