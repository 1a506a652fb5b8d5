package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowViewModelExtractor

/** The tool window factories known by tool window id (registered by the host as windows are declared). */
internal val TOOL_WINDOW_FACTORIES: MutableMap<String, ToolWindowFactory> = java.util.concurrent.ConcurrentHashMap()

internal fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  ToolWindowViewModelExtractor.EP_NAME.findFirstSafe { it.isApplicable(id, session.project) }

internal fun findToolWindowFactory(id: String): ToolWindowFactory? = TOOL_WINDOW_FACTORIES[id]
