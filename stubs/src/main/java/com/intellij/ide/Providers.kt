// Stand-in for the host platform's copy, cut, paste and delete providers and the IDE view of a UI place.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement

interface CopyProvider {
  fun performCopy(dataContext: DataContext)
  fun isCopyEnabled(dataContext: DataContext): Boolean
  fun isCopyVisible(dataContext: DataContext): Boolean = true
}

interface CutProvider {
  fun performCut(dataContext: DataContext)
  fun isCutEnabled(dataContext: DataContext): Boolean
  fun isCutVisible(dataContext: DataContext): Boolean = true
}

interface PasteProvider {
  fun performPaste(dataContext: DataContext)
  fun isPastePossible(dataContext: DataContext): Boolean
  fun isPasteEnabled(dataContext: DataContext): Boolean
}

interface DeleteProvider {
  fun deleteElement(dataContext: DataContext)
  fun canDeleteElement(dataContext: DataContext): Boolean
}

/** The folders a UI place shows, where new files are created. */
interface IdeView {
  fun getDirectories(): Array<PsiDirectory>
  fun getOrChooseDirectory(): PsiDirectory?
  fun selectElement(element: PsiElement) {}
}
