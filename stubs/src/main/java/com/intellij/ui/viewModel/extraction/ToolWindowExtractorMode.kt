// Stand-in for the host platform's tool window extraction modes: how a tool window reaches a remote client.
package com.intellij.ui.viewModel.extraction

enum class ToolWindowExtractorMode {
  DISABLE,
  FALLBACK,
  MIRROR,
  PER_CLIENT,
  PROJECTOR_INSTANCING,
  PROJECTOR_STEALING,
  UNSUPPORTED;

  /** The window cannot be shown to a remote client. */
  val isUnsupported: Boolean get() = this == UNSUPPORTED
}
