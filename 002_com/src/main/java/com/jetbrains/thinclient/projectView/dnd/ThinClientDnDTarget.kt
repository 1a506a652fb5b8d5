/*
 * Handles drops onto the thin client's project view tree. It wraps what was dragged as a
 * ThinClientDndAttachedObject, checks it against the target ThinClientProjectViewNode, and sends a
 * matching action to the backend. getSource accepts an object that is already wrapped, or a native
 * drag whose transferable offers a Java file list. getTarget takes the last component of the tree
 * path if it is a node. execute then builds DndItemsInsideSelf for project view items or
 * DndFileFromClientFsToBackend for local files, and passes it with the pane to
 * scheduleRunDndActionOnBackend.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException

import javax.swing.tree.TreePath

@Suppress("UnstableApiUsage")
internal class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {
  override fun getSource(obj: Any): ThinClientDndAttachedObject? {
    return extractSupportedSourceOrNull(obj)
  }

  private fun extractSupportedSourceOrNull(sourceObjectRd: Any?): ThinClientDndAttachedObject? {
    return when {
      sourceObjectRd is ThinClientDndAttachedObject -> sourceObjectRd
      // Wrapped objects are matched first, so only raw native drag events reach the file-list
      // check.
      sourceObjectRd !is DnDNativeTarget.EventInfo -> null
      !isFileFromLocalFileSystem(sourceObjectRd) -> null
      else -> ThinClientDndAttachedObject.LocalFiles(sourceObjectRd.transferable)
    }
  }

  private fun isFileFromLocalFileSystem(event: DnDNativeTarget.EventInfo): Boolean {
    return event.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
  }

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    val currentNode = path.lastPathComponent
    if (currentNode is ThinClientProjectViewNode) {
      return currentNode
    }
    return null
  }

  override fun isApplicableFor(source: ThinClientDndAttachedObject,
                               target: ThinClientProjectViewNode,
                               orderType: RdDndOrderType,
                               actionType: RdDndActionType): Boolean {
    return when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        // Only a drag of exactly one item whose id equals the target's id is rejected; several
        // items, or one item dropped on another node, pass. With an empty id list and a target
        // whose id is null, singleOrNull gives null too, so that drop is also rejected.
        if (source.ids.singleOrNull() == target.id) {
          false
        } else {
          true
        }
      }
      // no dragged node id to compare with: only a target without an id is rejected
      else -> {
        target.id != null
      }
    }
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // Falls back to Default when the node has no descriptor or the descriptor gives no type.
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(source: ThinClientDndAttachedObject, target: ThinClientProjectViewNode, orderType: RdDndOrderType, actionType: RdDndActionType) {
    // A target without an id makes the drop do nothing, for either kind of source.
    val targetId = target.id ?: return
    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        val action = DndItemsInsideSelf(source.ids, targetId, actionType, orderType)
        scheduleRunDndActionOnBackend(action, pane)
      }
      is ThinClientDndAttachedObject.LocalFiles -> {
        val filesTransferable = source.filesTransferable
        val flavor = DataFlavor.javaFileListFlavor
        // A null transferable, or one without a Java file list, yields no list, and the return
        // below ends the drop.
        val fileList = if (filesTransferable == null || !filesTransferable.isDataFlavorSupported(flavor)) {
          null
        }
        else {
          try {
            @Suppress("UNCHECKED_CAST")
            filesTransferable.getTransferData(flavor) as? List<File>
          }
          catch (e: UnsupportedFlavorException) {
            // A failed read is treated like a missing list, so the drop ends without an error.
            null
          }
          catch (e: IOException) {
            null
          }
        }
        // Each file's absolute path is turned into a remote file address before it is sent to the
        // backend.
        val sourcePathList = fileList?.map { toRemoteFileAddress(it.absolutePath) } ?: return

        // No files means no backend action is sent.
        if (sourcePathList.isEmpty()) return

        val rdDndAction = DndFileFromClientFsToBackend(sourcePathList, targetId, actionType, orderType)
        scheduleRunDndActionOnBackend(rdDndAction, pane)
      }
    }
  }
}
