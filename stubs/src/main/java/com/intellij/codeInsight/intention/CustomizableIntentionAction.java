// Stand-in for the host platform's intention actions that say how their menu item is shown.
package com.intellij.codeInsight.intention;

public interface CustomizableIntentionAction extends IntentionAction {
  boolean isShowIcon();
  boolean isSelectable();
  boolean isShowSubmenu();
  String getTooltipText();
}
