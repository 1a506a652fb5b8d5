// Stand-in for the host platform's documentation target API (com.intellij.platform.backend.documentation):
// something documentation can be shown for, and the link handlers that resolve links in documentation.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>
  fun computePresentation(): TargetPresentation
  /** Short documentation (HTML) shown on hover; null when there is none. */
  fun computeDocumentationHint(): String? = null
}

/** Resolves a link found in a target's documentation to another target (descriptor tag `documentationLinkHandler`). */
interface DocumentationLinkHandler {
  fun resolveLink(target: DocumentationTarget, url: String): DocumentationTarget?
}
