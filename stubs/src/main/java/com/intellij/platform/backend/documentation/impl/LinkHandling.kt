// Stand-in for the host platform's documentation link handling (com.intellij.platform.backend.documentation.impl):
// asks the registered link handlers to resolve a link of a target.
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationLinkHandler
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation

class DocumentationRequest(val targetPointer: Pointer<out DocumentationTarget>, val presentation: TargetPresentation)

sealed class InternalLinkResult {
  class Request(val request: DocumentationRequest) : InternalLinkResult()
  object InvalidTarget : InternalLinkResult()
  object CannotResolve : InternalLinkResult()
}

suspend fun Pointer<out DocumentationTarget>.handleLink(url: String): InternalLinkResult {
  val target = dereference() ?: return InternalLinkResult.InvalidTarget
  for (handler in DocumentationLinkHandler.EP_NAME.extensionList) {
    val resolved = handler.resolveLink(target, url) ?: continue
    return InternalLinkResult.Request(DocumentationRequest(resolved.createPointer(), resolved.computePresentation()))
  }
  return InternalLinkResult.CannotResolve
}
