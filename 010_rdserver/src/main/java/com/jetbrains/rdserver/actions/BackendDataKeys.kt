package com.jetbrains.rdserver.actions

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.client.ClientProjectSession

/** The data a client's action request brings to the backend: its project session and its project view selection. */
object BackendDataKeys {
  @JvmField val PROJECT_SESSION: DataKey<ClientProjectSession> = DataKey.create("backend.projectSession")
  @JvmField val PROJECT_VIEW_SELECTION: DataKey<BackendProjectViewSelection> = DataKey.create("backend.projectViewSelection")
}

/** The nodes a client has selected in its project view. */
fun interface BackendProjectViewSelection {
  fun getNodes(session: ClientProjectSession): List<AbstractTreeNode<*>>
}
