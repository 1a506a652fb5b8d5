// Stand-in for the host platform's preview computation of an intention action at an offset of a file.
package com.intellij.codeInsight.intention.impl.preview;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import java.util.concurrent.Callable;

/**
 * Ignores fixOffset and previews on the passed file, unlike the platform, which works on a copy.
 */
public class IntentionPreviewComputable implements Callable<IntentionPreviewInfo> {
  private final Project project;
  private final IntentionAction action;
  private final PsiFile file;
  private final Editor editor;
  private final int fixOffset;

  public IntentionPreviewComputable(Project project, IntentionAction action, PsiFile file, Editor editor, int fixOffset) {
    this.project = project;
    this.action = action;
    this.file = file;
    this.editor = editor;
    this.fixOffset = fixOffset;
  }

  @Override
  public IntentionPreviewInfo call() {
    return action.generatePreview(project, editor, file);
  }
}
