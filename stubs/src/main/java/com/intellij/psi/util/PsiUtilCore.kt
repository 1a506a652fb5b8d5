// Stand-in for the host platform's PSI utilities.
package com.intellij.psi.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiManager

object PsiUtilCore {
  @JvmStatic fun findFileSystemItem(project: Project?, file: VirtualFile?): PsiFileSystemItem? {
    if (project == null || file == null || project.isDisposed) return null
    // Unlike the platform, which picks a directory or file item by the file's isDirectory and
    // gives null for an invalid file, this stub returns any item already made, else a file item.
    return PsiManager.getInstance(project).findItem(file)
  }
}
