// Stand-in for the host platform's help tooltip: a description shown as the component's tooltip while installed.
package com.intellij.ide

import javax.swing.JComponent

class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip = also { this.description = description }

  fun installOn(component: JComponent) {
    component.putClientProperty(HelpTooltip::class.java, this)
    component.toolTipText = description
  }

  companion object {
    @JvmStatic fun dispose(component: JComponent) {
      if (component.getClientProperty(HelpTooltip::class.java) != null) {
        component.putClientProperty(HelpTooltip::class.java, null)
        component.toolTipText = null
      }
    }

    /** Hides a shown tooltip (the stand-in shows none of its own). */
    @JvmStatic fun hide(component: JComponent) {}
  }
}
