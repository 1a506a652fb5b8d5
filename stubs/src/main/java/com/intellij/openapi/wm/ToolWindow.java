// Stand-in for the host platform's tool window: a window of the IDE frame with an id and its content.
package com.intellij.openapi.wm;

import com.intellij.ui.content.ContentManager;
import org.jetbrains.annotations.Nullable;

public interface ToolWindow {
  String getId();

  /** The content manager, or null while the window's content has not been created yet. */
  @Nullable ContentManager getContentManagerIfCreated();
}
