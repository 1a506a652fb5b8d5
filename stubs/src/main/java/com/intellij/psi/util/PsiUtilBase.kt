// Stand-in for the host platform's PSI helpers: the PSI file an editor shows.
package com.intellij.psi.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile

object PsiUtilBase {
  @JvmStatic fun getPsiFileInEditor(editor: Editor, project: Project): PsiFile? =
    PsiDocumentManager.getInstance(project).getPsiFile(editor.document)
}
