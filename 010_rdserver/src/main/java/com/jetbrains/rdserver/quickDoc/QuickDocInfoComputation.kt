/*
 * Computes quick-doc info for a target that is already resolved. It asks the target for its
 * presentation, then passes that, the target's pointer and the caller's scope to the host.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.CoroutineScope

internal class QuickDocInfoComputation(
  private val host: BackendEditorMouseHoverPopupHost,
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val target: DocumentationTarget,
) {
  suspend fun compute(scope: CoroutineScope): QuickDocElementInfo? {
    // The presentation comes from the target held directly, not from the pointer.
    val presentation = target.computePresentation()
    return host.computeQuickDocElementInfo(scope, targetPointer, presentation)
  }
}
