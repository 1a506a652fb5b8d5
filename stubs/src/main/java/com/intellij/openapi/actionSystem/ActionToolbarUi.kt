// Stand-in for the host platform's toolbar-side action UI: the kind of UI an action runs from, the button states
// and the toolbar found among a component's parents.
package com.intellij.openapi.actionSystem

import java.awt.Component
import java.awt.Dimension
import javax.swing.JComponent
import javax.swing.SwingUtilities

interface ActionUiKind {
  companion object {
    @JvmField val TOOLBAR: ActionUiKind = object : ActionUiKind { override fun toString() = "TOOLBAR" }
    @JvmField val POPUP: ActionUiKind = object : ActionUiKind { override fun toString() = "POPUP" }
    @JvmField val NONE: ActionUiKind = object : ActionUiKind { override fun toString() = "NONE" }
  }
}

interface ActionButtonComponent {
  fun getPopState(): Int

  companion object {
    const val NORMAL: Int = 0
    const val POPPED: Int = 1
    const val PUSHED: Int = -1
    const val SELECTED: Int = 2
  }
}

interface ActionToolbar {
  val component: JComponent

  /** Asks the toolbar to update its actions' presentations. */
  fun updateActionsAsync()

  companion object {
    @JvmField val DEFAULT_MINIMUM_BUTTON_SIZE: Dimension = Dimension(22, 22)

    /** The toolbar whose component holds [component], if any. */
    @JvmStatic fun findToolbarBy(component: Component): ActionToolbar? {
      var c: Component? = component
      while (c != null) {
        if (c is ActionToolbar) return c
        c = c.parent
      }
      return (SwingUtilities.getAncestorOfClass(ActionToolbar::class.java, component) as? ActionToolbar)
    }
  }
}
