// Stand-in for the host platform's in-place refactoring: keeps whether its balloons are shown with no screen.
package com.intellij.refactoring.rename.inplace

object InplaceRefactoring {
  @Volatile private var showBalloonInHeadlessMode = false

  @JvmStatic fun setShowBalloonInHeadlessMode(value: Boolean) { showBalloonInHeadlessMode = value }
}
