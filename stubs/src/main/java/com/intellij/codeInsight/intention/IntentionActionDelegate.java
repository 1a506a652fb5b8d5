// Stand-in for the host platform's wrapping intention actions: an action that runs another one.
package com.intellij.codeInsight.intention;

public interface IntentionActionDelegate {
  IntentionAction getDelegate();

  /** The innermost action that [action] wraps (the action itself when it wraps none). */
  static IntentionAction unwrap(IntentionAction action) {
    IntentionAction current = action;
    while (current instanceof IntentionActionDelegate) {
      current = ((IntentionActionDelegate)current).getDelegate();
    }
    return current;
  }
}
