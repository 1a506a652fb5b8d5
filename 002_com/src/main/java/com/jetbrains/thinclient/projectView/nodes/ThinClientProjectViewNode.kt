package com.jetbrains.thinclient.projectView.nodes

import com.jetbrains.rd.ide.model.RdDndTargetType

/** How the backend describes a node for drag and drop. */
class ThinClientNodeDescriptor(val dndTargetType: RdDndTargetType)

/** A project view node of the backend: [id] is null for nodes the backend can't address. */
class ThinClientProjectViewNode(val name: String, val id: Int?, val descriptor: ThinClientNodeDescriptor? = null) {
  override fun toString(): String = name
}
