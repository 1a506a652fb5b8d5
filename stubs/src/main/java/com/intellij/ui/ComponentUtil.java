// Stand-in for the host platform's component helpers.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Window;
import javax.swing.SwingUtilities;

public final class ComponentUtil {
  private ComponentUtil() {}

  /** The nearest ancestor of [component] (itself included) that is of [type], or null. */
  public static <T> T getParentOfType(Class<? extends T> type, Component component) {
    for (Component c = component; c != null; c = c.getParent()) {
      if (type.isInstance(c)) return type.cast(c);
    }
    return null;
  }

  /** The window a component is in (the component itself when it is one), or null. */
  public static Window getWindow(Component component) {
    if (component == null) return null;
    return component instanceof Window w ? w : SwingUtilities.getWindowAncestor(component);
  }
}
