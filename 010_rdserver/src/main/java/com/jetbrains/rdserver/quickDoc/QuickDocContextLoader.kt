/*
 * Loads quick-doc info for a documentation link by running QuickDocLinkResolution inside a
 * coroutine context that carries the current ClientId, so the host work runs under the same client
 * as the caller.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.withContext

internal class QuickDocContextLoader(
  private val host: BackendEditorMouseHoverPopupHost,
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val url: String,
) {
  suspend fun load(): QuickDocElementInfo? {
    // resolve the link with the current client id kept in the coroutine context
    return withContext(ClientId.current.asContextElement()) {
      // The withContext scope becomes the scope the host computes in.
      QuickDocLinkResolution(host, targetPointer, url)
        .resolve(this)
    }
  }
}
