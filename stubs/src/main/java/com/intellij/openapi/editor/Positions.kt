// Stand-in for the host platform's editor positions: a place in the document (logical) and on screen (visual).
package com.intellij.openapi.editor

data class LogicalPosition(@JvmField val line: Int, @JvmField val column: Int, @JvmField val leansForward: Boolean = false)

data class VisualPosition(@JvmField val line: Int, @JvmField val column: Int, @JvmField val leansRight: Boolean = false)
