// Stand-in for the host platform's intention list items: an action with the option actions beside it.
package com.intellij.codeInsight.intention.impl;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.actionSystem.ShortcutProvider;
import com.intellij.openapi.actionSystem.ShortcutSet;
import java.util.List;

public class IntentionActionWithTextCaching {
  private final IntentionAction action;
  private final String text;
  private final List<IntentionAction> optionActions;
  private final int fixOffset;

  public IntentionActionWithTextCaching(IntentionAction action, List<IntentionAction> optionActions, int fixOffset) {
    this.action = action;
    this.text = action.getText();
    this.optionActions = List.copyOf(optionActions);
    this.fixOffset = fixOffset;
  }

  public IntentionAction getAction() { return action; }
  public String getText() { return text; }
  public List<IntentionAction> getOptionActions() { return optionActions; }
  /** Where in the file the fix applies, or -1. */
  public int getFixOffset() { return fixOffset; }

  /** The shortcut that runs the action, when the action has one. */
  public static ShortcutSet getShortcutSet(IntentionAction action) {
    return action instanceof ShortcutProvider ? ((ShortcutProvider)action).getShortcut() : null;
  }
}
