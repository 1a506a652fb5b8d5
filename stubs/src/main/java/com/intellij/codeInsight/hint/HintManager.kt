// Stand-in for the host platform's hint manager: the small hints shown over editors, hidden all at once.
package com.intellij.codeInsight.hint

import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.CopyOnWriteArrayList

open class HintManager {
  private val shownHints = CopyOnWriteArrayList<() -> Unit>()

  /** Keeps a shown hint by the action that hides it. */
  fun addHint(hide: () -> Unit) { shownHints += hide }

  fun hideAllHints() {
    val hints = shownHints.toList()
    shownHints.clear()
    hints.forEach { it() }
  }

  companion object {
    @JvmStatic fun getInstance(): HintManager = ApplicationManager.getApplication().getService(HintManager::class.java)
  }
}
