// Stand-in for the rd protocol models of patches: ids of projects, files, documents and text controls, the command
// descriptors and group ids the backend pushes into a patch, and a built patch.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)

data class RdFileId(val id: Int)

data class RdDocumentId(val fileId: RdFileId)

data class TextControlId(val documentId: RdDocumentId, val editorId: Int)

/** A built patch: the items pushed while its session was open. */
data class RdPatch(val items: List<RdPatchItem>)

/** One command item of a patch, carrying its descriptor. */
data class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem

sealed class RdPatchCmdDescriptor

data class RdPatchCmdDescriptorStart(val commandName: String, val commandGroupId: RdCmdGroupId?, val project: RdProjectId?) : RdPatchCmdDescriptor()

data class RdPatchCmdDescriptorUpdate(val commandName: String, val commandGroupId: RdCmdGroupId?, val project: RdProjectId?) : RdPatchCmdDescriptor()

data class RdPatchCmdDescriptorFinish(val project: RdProjectId?) : RdPatchCmdDescriptor()

data class RdPatchUndoableActionUpdate(val type: String, val documents: List<RdFileId>, val isGlobal: Boolean, val project: RdProjectId?) : RdPatchCmdDescriptor()

sealed class RdCmdGroupId

class RdTrnspGroupId : RdCmdGroupId() {
  override fun equals(other: Any?) = other is RdTrnspGroupId
  override fun hashCode() = 1
}

class RdEdtGroupId : RdCmdGroupId() {
  override fun equals(other: Any?) = other is RdEdtGroupId
  override fun hashCode() = 2
}

class RdDelGroupId : RdCmdGroupId() {
  override fun equals(other: Any?) = other is RdDelGroupId
  override fun hashCode() = 3
}

data class RdStringGroupId(val id: String) : RdCmdGroupId()

data class RdIntGroupId(val id: Int) : RdCmdGroupId()

data class RdDocGroupId(val fileId: RdFileId) : RdCmdGroupId()

data class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()
