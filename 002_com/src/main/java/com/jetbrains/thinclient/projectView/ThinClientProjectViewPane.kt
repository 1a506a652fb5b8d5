package com.jetbrains.thinclient.projectView

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode

/** The frontend's project view: a tree of backend nodes, bound to the session for its lifetime. */
class ThinClientProjectViewPane(lifetime: Lifetime, val tree: JTree) {
  /** What the pane is bound to: its lifetime and the drag and drop requests it sends to the backend. */
  class Binding(val lifetime: Lifetime) {
    val dndActions = Signal<AbstractRdProjectViewDndAction>()
  }

  val binding = Binding(lifetime)

  /** The user objects of the selected tree nodes. */
  fun getSelectedUserObjects(): List<Any> =
    tree.selectionPaths.orEmpty().mapNotNull { (it.lastPathComponent as? DefaultMutableTreeNode)?.userObject ?: it.lastPathComponent }
}
