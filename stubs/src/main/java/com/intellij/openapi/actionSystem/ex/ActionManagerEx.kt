// Stand-in for the host platform's extended action manager: runs an action with the before/after callbacks and the
// look used to paint toolbar buttons.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import java.awt.Graphics
import javax.swing.JComponent

class AnActionResult private constructor(val isPerformed: Boolean, val failureCause: Throwable?) {
  companion object {
    @JvmField val PERFORMED = AnActionResult(true, null)
    @JvmField val IGNORED = AnActionResult(false, null)
    @JvmStatic fun failed(cause: Throwable) = AnActionResult(false, cause)
  }
}

open class ActionManagerEx : ActionManager() {
  /** Runs [performRunnable] for [action]; the result says whether it ran through. */
  fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, performRunnable: Runnable): AnActionResult =
    try {
      performRunnable.run()
      AnActionResult.PERFORMED
    }
    catch (e: RuntimeException) {
      AnActionResult.failed(e)
    }
}

open class ActionButtonLook {
  open fun paintBackground(g: Graphics, component: JComponent) {
    g.color = component.background
    g.fillRect(0, 0, component.width, component.height)
  }

  open fun updateUI() {}

  companion object {
    @JvmField val SYSTEM_LOOK: ActionButtonLook = ActionButtonLook()
  }
}
