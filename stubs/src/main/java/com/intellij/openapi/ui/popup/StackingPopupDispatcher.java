// Stand-in for the host platform's stacking popup dispatcher (an application service): keeps the popups shown, newest last.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.application.ApplicationManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StackingPopupDispatcher {
  private final List<JBPopup> stack = new CopyOnWriteArrayList<>();

  public static StackingPopupDispatcher getInstance() {
    return ApplicationManager.getApplication().getService(StackingPopupDispatcher.class);
  }

  public void onPopupShown(JBPopup popup) { stack.add(popup); }
  public void onPopupHidden(JBPopup popup) { stack.remove(popup); }
  public boolean isPopupFocused() { return !stack.isEmpty(); }
}
