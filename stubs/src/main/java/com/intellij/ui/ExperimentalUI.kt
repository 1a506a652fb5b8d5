// Stand-in for the host platform's new-UI switch and icon manager.
package com.intellij.ui

object NewUiValue {
  @Volatile internal var overridden: Boolean? = null
  @Volatile internal var stored: Boolean = true

  /** Uses this value for the rest of this session without storing it. */
  @JvmStatic fun overrideNewUiForOneRemDevSession(newUi: Boolean) { overridden = newUi }
}

object ExperimentalUI {
  @JvmStatic fun isNewUI(): Boolean = NewUiValue.overridden ?: NewUiValue.stored
  @JvmStatic fun setNewUI(newUi: Boolean) {
    NewUiValue.stored = newUi
    NewUiValue.overridden = null
  }
}

object IconManager {
  @Volatile var isActivated: Boolean = false
    private set
  @JvmStatic fun activate(impl: Any?) { isActivated = true }
}
