/*
 * Holds a binding and file id; invoking it suspends on expandByIdSuspending with that id and
 * returns its Int.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.rd.ide.model.RdFileId

private class ExpandByFileIdSuspendingLambda(
  private val binding: BackendProjectViewPaneBinding,
  private val fileId: RdFileId,
) {
  suspend operator fun invoke(): Int {
    return binding.expandByIdSuspending(fileId)
  }
}
