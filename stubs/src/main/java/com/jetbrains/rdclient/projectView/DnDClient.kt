// Stand-in for the host platform's frontend project view drag and drop: the source a drag starts from and the
// target that decides whether and how a dragged object is dropped on a node.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import java.awt.Point
import java.awt.dnd.DragSourceDropEvent
import javax.swing.tree.TreePath

abstract class DnDClientSource(pane: Any) {
  abstract fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean
  abstract fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?
  open fun getName(dnDDragStartBean: DnDDragStartBean): String? = null
  open fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {}
}

abstract class DnDClientTarget<S : Any, T : Any>(pane: Any) {
  abstract fun getSource(obj: Any): S?
  abstract fun getTarget(path: TreePath): T?
  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean
  abstract fun getTargetOrderType(target: T): RdDndTargetType
  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  /** A drop of [obj] on the node at [path]: done when both are known and the drop applies; tells whether it was done. */
  fun drop(obj: Any, path: TreePath, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean {
    val source = getSource(obj) ?: return false
    val target = getTarget(path) ?: return false
    if (!isApplicableFor(source, target, orderType, actionType)) return false
    execute(source, target, orderType, actionType)
    return true
  }
}
