// Stand-in for the host platform's intention actions: a quick fix or intention offered at a place in a file.
package com.intellij.codeInsight.intention;

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public interface IntentionAction {
  String getText();

  boolean isAvailable(Project project, Editor editor, PsiFile file);

  void invoke(Project project, Editor editor, PsiFile file);

  /** What the action would change, shown before it runs; none by default. */
  default IntentionPreviewInfo generatePreview(Project project, Editor editor, PsiFile file) { return IntentionPreviewInfo.EMPTY; }
}
