// Stand-in for the host platform's popup factory (an application service): where to show a popup for a data context.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.awt.RelativePoint;
import java.awt.Component;
import java.awt.Point;

public class JBPopupFactory {
  public static JBPopupFactory getInstance() {
    return ApplicationManager.getApplication().getService(JBPopupFactory.class);
  }

  /** Under the context component's left corner. */
  public RelativePoint guessBestPopupLocation(DataContext dataContext) {
    Component component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT);
    if (component == null) throw new IllegalArgumentException("no context component");
    return new RelativePoint(component, new Point(0, component.getHeight()));
  }
}
