// Stand-in for the host platform's content manager: holds the contents (tabs) of a tool window.
package com.intellij.ui.content;

public interface ContentManager {
}
