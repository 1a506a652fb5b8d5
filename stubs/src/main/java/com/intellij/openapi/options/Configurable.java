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
    /** Shows or hides the progress of the page's work (nothing to show by default). */
    default void showProgress(boolean inProgress) {}
  }

  interface TopComponentProvider {
    Component getCenterComponent(TopComponentController controller);
    /** Whether the provider has a component to show. */
    default boolean isAvailable() { return true; }
  }

  /** A page that is project level for some projects and application level for others. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  /** A page that scrolls by itself. */
  interface NoScroll {}

  /** A page that sets its own margins. */
  interface NoMargin {}

  /** A page that stands in for a page of another class: it tells whether it may be taken as [type]. */
  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }
}
