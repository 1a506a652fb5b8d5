// Stand-in for the host platform's project view node: a tree node that may stand for a file.
package com.intellij.ide.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem

abstract class ProjectViewNode<T>(project: Project?, value: T) : AbstractTreeNode<T>(project, value) {
  /** The file the node stands for: its PSI item's file by default. */
  open val virtualFile: VirtualFile? get() = (value as? PsiFileSystemItem)?.virtualFile
}
