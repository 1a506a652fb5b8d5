// Stand-in for the rd platform's tree walks over any node type, given how to reach children or the parent.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** The root and all nodes below it, depth first, parents before children. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    val stack = ArrayDeque<T>()
    stack.addLast(root)
    while (stack.isNotEmpty()) {
      val node = stack.removeLast()
      yield(node)
      children(node).toList().asReversed().forEach { stack.addLast(it) }
    }
  }

  /** The node, its parent, the parent's parent ... up to the root. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)
}
