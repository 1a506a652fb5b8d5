package com.jetbrains.thinclient.projectView.dnd

import java.awt.datatransfer.Transferable

/** What a drag in the frontend's project view carries. */
sealed class ThinClientDndAttachedObject {
  /** Project view nodes: the first one's [name] and the ids of all. */
  class ProjectViewItems(val name: String, val ids: List<Int>) : ThinClientDndAttachedObject()

  /** Files of the client's machine dropped from outside. */
  class LocalFiles(val filesTransferable: Transferable?) : ThinClientDndAttachedObject()
}
