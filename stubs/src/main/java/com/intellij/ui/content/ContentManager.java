// Stand-in for the host platform's content manager: holds the contents (tabs) of a tool window.
package com.intellij.ui.content;

import org.jetbrains.annotations.Nullable;

import javax.swing.JComponent;

public interface ContentManager {
  JComponent getComponent();

  @Nullable Content getSelectedContent();

  void addContentManagerListener(ContentManagerListener listener);
}
