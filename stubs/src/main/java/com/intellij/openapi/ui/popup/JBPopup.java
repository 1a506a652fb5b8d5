// Stand-in for the host platform's popup.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;
import java.awt.Component;
import javax.swing.JComponent;

public interface JBPopup extends LightweightWindow, Disposable {
  void show(Component owner);
  JComponent getContent();
  boolean isVisible();
  boolean isDisposed();
  void cancel();
  void addListener(JBPopupListener listener);
  void removeListener(JBPopupListener listener);
}
