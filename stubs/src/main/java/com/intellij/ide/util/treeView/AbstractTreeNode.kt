// Stand-in for the host platform's tree nodes: a node of a project's tree holds a value (a PSI item, a module, ...).
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

abstract class AbstractTreeNode<T>(val project: Project?, val value: T) : Navigatable {
  open val children: Collection<AbstractTreeNode<*>> get() = emptyList()
  /** How often the node was navigated to (the stand-in host has no editors to open). */
  var navigations: Int = 0; private set

  override fun navigate(requestFocus: Boolean) { navigations++ }
  override fun toString() = value.toString()
}
