// Stand-in for the host platform's position tracker: where a client (a balloon) stands relative to a component.
package com.intellij.util.ui;

import com.intellij.ui.awt.RelativePoint;
import java.awt.Component;

public abstract class PositionTracker<T> {
  private final Component component;

  protected PositionTracker(Component component) { this.component = component; }

  public final Component getComponent() { return component; }

  public abstract RelativePoint recalculateLocation(T client);

  /** A tracker that always answers the same point. */
  public static final class Static<T> extends PositionTracker<T> {
    private final RelativePoint point;

    public Static(RelativePoint point) {
      super(point.getComponent());
      this.point = point;
    }

    @Override
    public RelativePoint recalculateLocation(T client) { return point; }
  }
}
