// Stand-in for the host platform's popup listener: hears a popup before it shows and when it closes.
package com.intellij.openapi.ui.popup;

public interface JBPopupListener {
  default void beforeShown(LightweightWindowEvent event) {}
  default void onClosed(LightweightWindowEvent event) {}
}
