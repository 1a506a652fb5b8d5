// Stand-in for the host platform's runner of a chosen intention action.
package com.intellij.codeInsight.intention.impl;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

public final class ShowIntentionActionsHandler {
  private ShowIntentionActionsHandler() {}

  /** Runs [action] when it is available in the file; true when it ran. */
  public static boolean chooseActionAndInvoke(PsiFile file, Editor editor, IntentionAction action, String text) {
    if (!action.isAvailable(file.getProject(), editor, file)) return false;
    action.invoke(file.getProject(), editor, file);
    return true;
  }
}
