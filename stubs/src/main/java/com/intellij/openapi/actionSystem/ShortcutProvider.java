// Stand-in for the host platform's objects that carry a shortcut of their own.
package com.intellij.openapi.actionSystem;

public interface ShortcutProvider {
  ShortcutSet getShortcut();
}
