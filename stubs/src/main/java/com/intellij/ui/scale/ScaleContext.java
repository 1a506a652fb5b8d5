// Stand-in for the host platform: the scale a component is painted at (the stand-in host paints at scale 1).
package com.intellij.ui.scale;

import java.awt.Component;

public final class ScaleContext {
  private final double scale;

  private ScaleContext(double scale) { this.scale = scale; }

  public static ScaleContext create() { return new ScaleContext(1.0); }
  public static ScaleContext create(Component component) { return new ScaleContext(1.0); }

  public double getScale() { return scale; }
}
