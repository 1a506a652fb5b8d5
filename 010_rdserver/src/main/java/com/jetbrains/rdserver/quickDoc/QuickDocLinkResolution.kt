/*
 * Follows a documentation link from a target by handling the URL against the target's pointer.
 * Only when that yields an internal request for another target does the host compute quick-doc
 * info, using that new target's pointer and presentation.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.impl.InternalLinkResult
import com.intellij.platform.backend.documentation.impl.handleLink
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.CoroutineScope

internal class QuickDocLinkResolution(
  private val host: BackendEditorMouseHoverPopupHost,
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val url: String,
) {
  suspend fun resolve(scope: CoroutineScope): QuickDocElementInfo? {
    val result = targetPointer.handleLink(url)
    return if (result is InternalLinkResult.Request) {
      host.computeQuickDocElementInfo(
        scope,
        result.request.targetPointer,
        result.request.presentation
      )
    }
    else {
      // Any other result of handleLink gives null, so the caller gets no element info.
      null
    }
  }
}
