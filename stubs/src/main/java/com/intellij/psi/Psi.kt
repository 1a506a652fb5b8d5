// Stand-in for the host platform's PSI (com.intellij.psi): files and folders of a project as PSI items, kept per
// virtual file by the project's PsiManager; PsiDocumentManager finds the PSI file of an open document.
package com.intellij.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

interface PsiElement {
  val project: Project
  val containingFile: PsiFile?
  val isValid: Boolean
}

interface PsiFileSystemItem : PsiElement {
  val virtualFile: VirtualFile
  val name: String get() = virtualFile.name
}

interface PsiFile : PsiFileSystemItem {
  val containingDirectory: PsiDirectory?
}

interface PsiDirectory : PsiFileSystemItem

class PsiManager(private val project: Project) {
  // keyed by path: the file system has one item per path, whichever VirtualFile object names it
  private val items = ConcurrentHashMap<String, PsiFileSystemItem>()

  fun findFile(file: VirtualFile): PsiFile? = items.getOrPut(file.path) { FilePsi(file) } as? PsiFile
  fun findDirectory(file: VirtualFile): PsiDirectory? = items.getOrPut(file.path) { DirectoryPsi(file) } as? PsiDirectory
  /** The file or directory item already made for [file]; a file item when there is none yet. */
  fun findItem(file: VirtualFile): PsiFileSystemItem = items[file.path] ?: findFile(file)!!

  private inner class FilePsi(override val virtualFile: VirtualFile) : PsiFile {
    override val project: Project get() = this@PsiManager.project
    override val containingFile: PsiFile get() = this
    override val isValid: Boolean get() = !project.isDisposed
    override val containingDirectory: PsiDirectory?
      get() = virtualFile.path.substringBeforeLast('/', "").takeIf { it.isNotEmpty() }?.let { findDirectory(VirtualFile(it)) }
    override fun toString() = "PsiFile:${virtualFile.path}"
  }

  private inner class DirectoryPsi(override val virtualFile: VirtualFile) : PsiDirectory {
    override val project: Project get() = this@PsiManager.project
    override val containingFile: PsiFile? get() = null
    override val isValid: Boolean get() = !project.isDisposed
    override fun toString() = "PsiDirectory:${virtualFile.path}"
  }

  companion object {
    @JvmStatic fun getInstance(project: Project): PsiManager = project.getService(PsiManager::class.java)
  }
}

class PsiDocumentManager(private val project: Project) {
  fun getPsiFile(document: Document): PsiFile? =
    FileDocumentManager.getInstance().getFile(document)?.let { PsiManager.getInstance(project).findFile(it) }

  fun commitAllDocuments() {}

  companion object {
    @JvmStatic fun getInstance(project: Project): PsiDocumentManager = project.getService(PsiDocumentManager::class.java)
  }
}
