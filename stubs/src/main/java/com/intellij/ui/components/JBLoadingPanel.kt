// Stand-in for the host platform's loading panel: its content panel, with a loading label shown while loading.
package com.intellij.ui.components

import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import java.awt.Component
import java.awt.LayoutManager
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingConstants

class JBLoadingPanel(layout: LayoutManager?, parent: Disposable) : JPanel(BorderLayout()) {
  val contentPanel: JPanel = JPanel(layout ?: BorderLayout())
  private val loadingLabel = JLabel("Loading...", SwingConstants.CENTER)

  var isLoading: Boolean = false
    private set

  init {
    super.addImpl(contentPanel, BorderLayout.CENTER, -1)
  }

  fun startLoading() {
    isLoading = true
    contentPanel.isVisible = false
    super.addImpl(loadingLabel, BorderLayout.NORTH, -1)
    revalidate()
  }

  fun stopLoading() {
    isLoading = false
    remove(loadingLabel)
    contentPanel.isVisible = true
    revalidate()
  }

  /** Components added to the loading panel go into its content panel. */
  override fun addImpl(comp: Component, constraints: Any?, index: Int) {
    contentPanel.add(comp, constraints, index)
  }
}
