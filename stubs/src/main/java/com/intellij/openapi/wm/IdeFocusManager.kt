// Stand-in for the host platform's focus manager: answers from AWT's keyboard focus manager.
package com.intellij.openapi.wm

import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window

open class IdeFocusManager {
  /** The window of the IDE that had the focus last (the focused window, or the active one). */
  open val lastFocusedIdeWindow: Window?
    get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().let { it.focusedWindow ?: it.activeWindow }

  open val focusOwner: Component? get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  /** Moves the focus to the default component of the last focused window. */
  open fun requestDefaultFocus(forced: Boolean) {
    lastFocusedIdeWindow?.let { window -> (window.mostRecentFocusOwner ?: window).requestFocus() }
  }

  companion object {
    private val global = IdeFocusManager()
    @JvmStatic fun getGlobalInstance(): IdeFocusManager = global
  }
}
