// Stand-in for the host platform's anchored point: an anchor of a component's bounds.
package com.intellij.ui.awt;

public final class AnchoredPoint {
  public enum Anchor { TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT }

  private AnchoredPoint() {}
}
