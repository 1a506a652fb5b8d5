// Stand-in for the host platform: a scaled dimension (the stand-in host's scale is 1).
package com.intellij.util.ui;

import java.awt.Dimension;

public class JBDimension extends Dimension {
  public JBDimension(int width, int height) { super(width, height); }
}
