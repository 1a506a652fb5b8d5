// Stand-in for the host platform's extended tool window: one with a decorator.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowType;
import com.intellij.openapi.wm.impl.InternalDecorator;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

public interface ToolWindowEx extends ToolWindow {
  InternalDecorator getDecorator();

  ToolWindowDecoration getDecoration();

  ToolWindowType getInternalType();

  void stretchWidth(int value);

  void stretchHeight(int value);

  /** What the window's header shows: its icon and the extra actions of its gear menu. */
  final class ToolWindowDecoration {
    private final @Nullable Icon icon;
    private final @Nullable ActionGroup actionGroup;

    public ToolWindowDecoration(@Nullable Icon icon, @Nullable ActionGroup actionGroup) {
      this.icon = icon;
      this.actionGroup = actionGroup;
    }

    public @Nullable Icon getIcon() { return icon; }

    public @Nullable ActionGroup getActionGroup() { return actionGroup; }
  }
}
