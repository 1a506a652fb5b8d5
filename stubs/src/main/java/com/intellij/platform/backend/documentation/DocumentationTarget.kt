// Stand-in for the host platform's documentation target API (com.intellij.platform.backend.documentation):
// something documentation can be shown for, the providers that find targets in a file, and the link handlers
// that resolve links in documentation (both extension points of the descriptor).
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiFile

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>
  fun computePresentation(): TargetPresentation
  /** Short documentation (HTML) shown on hover; null when there is none. */
  fun computeDocumentationHint(): String? = null
  /** The documentation of the target; null when there is none. */
  fun computeDocumentation(): DocumentationResult? = null
}

interface DocumentationTargetProvider {
  fun documentationTargets(file: PsiFile, offset: Int): List<DocumentationTarget>

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<DocumentationTargetProvider> = ExtensionPointName("documentationTargetProvider")

    fun documentationTargets(file: PsiFile, offset: Int): List<DocumentationTarget> =
      EP_NAME.extensionList.flatMap { it.documentationTargets(file, offset) }
  }
}

interface DocumentationLinkHandler {
  fun resolveLink(target: DocumentationTarget, url: String): DocumentationTarget?

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<DocumentationLinkHandler> = ExtensionPointName("documentationLinkHandler")
  }
}
