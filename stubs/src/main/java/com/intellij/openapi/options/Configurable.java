// Stand-in for the host platform's settings page, and the provider of a component shown above the settings pages.
package com.intellij.openapi.options;

import com.intellij.openapi.project.Project;
import java.awt.Component;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  interface TopComponentController {
    void setLeftComponent(Component component);
    void showProject(boolean hasProject);
    void setProject(Project project);
  }

  interface TopComponentProvider {
    Component getCenterComponent(TopComponentController controller);
  }
}
