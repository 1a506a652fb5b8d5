/*
 * Holds a backend tool window's content state: one border-layout panel with its own empty text,
 * the selected content, and the registered content listeners. Disposal drops the listeners.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.Disposable
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The contents of a backend tool window, shown in one panel that has an empty text. */
internal class BackendContentManager(val toolWindow: BackendToolWindow) : ContentManager, Disposable {
  /**
   * Copy-on-write lets a listener be added while other code iterates over the list.
   */
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  /**
   * Because the panel implements ComponentWithEmptyText, code that checks the component for that
   * interface gets this panel's empty text.
   */
  private val panel = object : JPanel(BorderLayout()), ComponentWithEmptyText {
    private val emptyText = StatusText()
    override fun getEmptyText(): StatusText = emptyText
  }

  private var selected: Content? = null

  override fun getComponent(): JComponent = panel

  override fun getSelectedContent(): Content? = selected

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners += listener
  }

  override fun dispose() {
    listeners.clear()
  }
}
