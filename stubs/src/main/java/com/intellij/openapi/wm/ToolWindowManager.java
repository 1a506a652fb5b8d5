// Stand-in for the host platform's tool window manager of a project: a project service (its implementation is
// registered in the plug-in descriptor) that knows the project's tool windows by id.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.Nullable;

public abstract class ToolWindowManager {
  public static ToolWindowManager getInstance(Project project) {
    return project.getService(ToolWindowManager.class);
  }

  public abstract String[] getToolWindowIds();

  public abstract @Nullable ToolWindow getToolWindow(@Nullable String id);
}
