// Stand-in for the host platform's intention that runs one inspection over a scope (it opens a dialog).
package com.intellij.codeInspection.actions;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class RunInspectionIntention implements IntentionAction {
  private final String inspectionName;

  public RunInspectionIntention(String inspectionName) { this.inspectionName = inspectionName; }

  @Override public String getText() { return inspectionName; }
  @Override public boolean isAvailable(Project project, Editor editor, PsiFile file) { return true; }
  @Override public void invoke(Project project, Editor editor, PsiFile file) {}
}
