// Stand-in for the host platform's lightweight windows (popups and balloons).
package com.intellij.openapi.ui.popup;

public interface LightweightWindow {
}
