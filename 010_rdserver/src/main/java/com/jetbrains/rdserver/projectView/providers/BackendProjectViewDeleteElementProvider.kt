/*
 * Deletes from disk the files and folders selected in a client's project view, taking them from
 * the data context's PSI element array; a folder goes with everything under it.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.psi.PsiFileSystemItem
import java.nio.file.Files
import java.nio.file.Path

/** Deletes the files and folders selected in a client's project view. */
object BackendProjectViewDeleteElementProvider : DeleteProvider {
  /**
   * Keeps only file and folder elements; when the array is missing the list is empty, and deletion
   * is then not offered.
   */
  private fun items(dataContext: DataContext): List<PsiFileSystemItem> =
    dataContext.getData(LangDataKeys.PSI_ELEMENT_ARRAY).orEmpty().filterIsInstance<PsiFileSystemItem>()

  override fun canDeleteElement(dataContext: DataContext): Boolean = items(dataContext).isNotEmpty()

  override fun deleteElement(dataContext: DataContext) {
    for (item in items(dataContext)) {
      val path = Path.of(item.virtualFile.path)
      // Walking /p/d yields /p/d and /p/d/x; reverse order deletes /p/d/x first, so each folder is
      // empty when its turn comes. Paths already gone are skipped.
      if (Files.exists(path)) Files.walk(path).use { paths -> paths.sorted(Comparator.reverseOrder()).forEach { Files.delete(it) } }
    }
  }
}
