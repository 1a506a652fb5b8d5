// Stand-in for the host platform's remote UI transfer markers: components (or editors) are marked, by a client
// property or user data, as not to be turned into client controls in lux, as well suited to it, or as painted quickly.
package com.intellij.ui

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import javax.swing.JComponent

object RemoteTransferUIManager {
  private val FORBID_BE_CONTROLIZATION_IN_LUX = Key.create<Boolean>("lux.forbidBeControlization")
  private val WELL_BE_CONTROLIZABLE = Key.create<Boolean>("lux.wellBeControlizable")
  private val PAINTED_QUICKLY = Key.create<Boolean>("lux.paintedQuickly")

  private fun isMarked(target: Any, key: Key<Boolean>): Boolean = when (target) {
    is JComponent -> target.getClientProperty(key) == true
    is UserDataHolder -> target.getUserData(key) == true
    else -> false
  }

  private fun mark(target: Any, key: Key<Boolean>, value: Boolean) {
    when (target) {
      is JComponent -> target.putClientProperty(key, value)
      is UserDataHolder -> target.putUserData(key, value)
    }
  }

  @JvmStatic fun forbidBeControlizationInLux(target: Any) = mark(target, FORBID_BE_CONTROLIZATION_IN_LUX, true)
  @JvmStatic fun isBeControlizationForbiddenInLux(target: Any): Boolean = isMarked(target, FORBID_BE_CONTROLIZATION_IN_LUX)

  @JvmStatic fun setWellBeControlizable(component: JComponent) = mark(component, WELL_BE_CONTROLIZABLE, true)
  @JvmStatic fun isWellBeControlizable(component: JComponent): Boolean = isMarked(component, WELL_BE_CONTROLIZABLE)

  @JvmStatic fun markPaintedQuickly(component: JComponent) = mark(component, PAINTED_QUICKLY, true)
  @JvmStatic fun isPaintedQuickly(component: JComponent): Boolean = isMarked(component, PAINTED_QUICKLY)
}
