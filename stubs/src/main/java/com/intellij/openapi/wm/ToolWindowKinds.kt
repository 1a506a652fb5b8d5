// Stand-in for the host platform's tool window kinds: where a window sits, how it is shown and how its tabs look.
package com.intellij.openapi.wm

class ToolWindowAnchor private constructor(private val name: String) {
  override fun toString(): String = name

  companion object {
    @JvmField val TOP = ToolWindowAnchor("top")
    @JvmField val LEFT = ToolWindowAnchor("left")
    @JvmField val BOTTOM = ToolWindowAnchor("bottom")
    @JvmField val RIGHT = ToolWindowAnchor("right")
  }
}

enum class ToolWindowType { DOCKED, FLOATING, SLIDING, WINDOWED }

enum class ToolWindowContentUiType { TABBED, COMBO }
