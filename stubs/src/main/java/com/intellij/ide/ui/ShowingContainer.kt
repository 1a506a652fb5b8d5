// Stand-in for the host platform's showing container: a hidden holder that makes components count as shown
// (laid out, with a parent) while they are drawn on a client instead.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import javax.swing.JComponent
import javax.swing.JPanel

class ShowingContainer private constructor() : JPanel(null) {
  companion object {
    private val instances = java.util.concurrent.ConcurrentHashMap<Any, ShowingContainer>()
    private val NO_PROJECT = Any()

    @JvmStatic fun getInstance(project: Project?): ShowingContainer = instances.computeIfAbsent(project ?: NO_PROJECT) { ShowingContainer() }
  }

  fun add(component: JComponent) { super.add(component) }
  fun remove(component: JComponent) { super.remove(component) }
}
