package com.jetbrains.rdserver.projectView

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.BackendVfsIds
import java.util.IdentityHashMap

/**
 * The backend end of a client's project view pane: the nodes under [root] the client sees, each known by an id.
 * The client asks to expand a node by its id, by a file path or by a file id, and to navigate to a node.
 */
class BackendProjectViewPaneBinding(private val session: ClientProjectSession, private val root: AbstractTreeNode<*>) {
  private val ids = IdentityHashMap<AbstractTreeNode<*>, Int>()
  private val nodes = HashMap<Int, AbstractTreeNode<*>>()
  private val expanded = LinkedHashSet<Int>()

  /** The ids of the expanded nodes, in the order they were expanded. */
  val expandedIds: Set<Int> get() = synchronized(this) { expanded.toSet() }

  fun idOf(node: AbstractTreeNode<*>): Int = synchronized(this) {
    ids.getOrPut(node) { (ids.size + 1).also { nodes[it] = node } }
  }

  fun findNode(id: Int): AbstractTreeNode<*>? = synchronized(this) { nodes[id] }

  suspend fun expandByIdSuspending(id: Int) {
    synchronized(this) { if (nodes.containsKey(id)) expanded += id }
  }

  /** Expands the nodes from the root down to the node of the file at [path]; its id, or -1 when no node has it. */
  suspend fun expandByPathSuspending(path: String): Int {
    var node: AbstractTreeNode<*> = root
    while (true) {
      expandByIdSuspending(idOf(node))
      if (filePath(node) == path) return idOf(node)
      node = node.children.firstOrNull { child -> filePath(child)?.let { path == it || path.startsWith("$it/") } == true } ?: return -1
    }
  }

  /** Expands down to the node of the file the client knows by [fileId]; its id, or -1. */
  suspend fun expandByIdSuspending(fileId: RdFileId): Int {
    val path = BackendVfsIds.getInstance(session.appSession).findPath(fileId) ?: return -1
    return expandByPathSuspending(path)
  }

  suspend fun navigateSuspending(navigation: RdProjectViewNavigation) {
    findNode(navigation.nodeId)?.navigate(navigation.requestFocus)
  }

  private fun filePath(node: AbstractTreeNode<*>): String? = (node as? ProjectViewNode<*>)?.virtualFile?.path
}
