// Stand-in for the host platform's extended tool window: one with a decorator.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.impl.InternalDecorator;

public interface ToolWindowEx extends ToolWindow {
  InternalDecorator getDecorator();
}
