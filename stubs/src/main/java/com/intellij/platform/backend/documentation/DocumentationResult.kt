// Stand-in for the host platform's documentation results (com.intellij.platform.backend.documentation): ready HTML,
// HTML computed later, and the result of resolving a documentation link.
package com.intellij.platform.backend.documentation

sealed interface DocumentationResult {
  class Documentation(val html: String) : DocumentationResult

  class AsyncDocumentation(val supplier: suspend () -> DocumentationResult?) : DocumentationResult

  companion object {
    @JvmStatic fun documentation(html: String): Documentation = Documentation(html)

    @JvmStatic fun asyncDocumentation(supplier: suspend () -> DocumentationResult?): DocumentationResult = AsyncDocumentation(supplier)
  }
}

class LinkResolveResult private constructor(val target: DocumentationTarget) {
  companion object {
    @JvmStatic fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = LinkResolveResult(target)
  }
}
