/*
 * Chooses which Swing components in a Lux-adapted window become backend control models, and binds
 * them. `accept` is the filter. Well-controlizable components, allowed consoles, qualifying
 * editors and browser panels are accepted with their subtree skipped, and everything else is
 * rejected. `bind` runs on an accepted component: it converts it with `toBeModel`, stops its local
 * painting, and returns the control with its host component. The conversion and the painting
 * suppression are both tied to the caller's lifetime.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  companion object {
    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)
  }

  /**
   * Rejects the editor if controlization is forbidden, if it is a diff editor, or if the adapter
   * window's root pane has the settings-host flag set to true. It also rejects it if the window or
   * any owner up the chain is a modal dialog, or if any ancestor of the editor's component is a
   * JScrollPane.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) return false

    return editor.editorKind != EditorKind.DIFF
           && !adapter.window.let { (it as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true }
           && !isWindowOrItsAncestorModal(adapter.window)
           && !isInsideScrollPane(component.editor.component)
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }

  private fun isInsideScrollPane(component: Component): Boolean {
    // Follows parent links toward the root, so any enclosing JScrollPane makes this true.
    val sequence = TreeTraverse.pathToRoot(component) { it.parent }
    return sequence.any { it is JScrollPane }
  }

  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {
    // This check comes first, so a component flagged here is accepted whatever its type and is
    // never checked against the editor or console conditions.
    if (RemoteTransferUIManager.isWellBeControlizable(component)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }
    when {
      component is ConsoleViewImpl && shouldAcceptComponent(component) -> return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
      component is EditorComponentImpl && shouldAcceptEditor(component, adapter) -> return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
        // Browser panels are accepted without the forbidden-controlization check used for consoles
        // and editors.
        component is JBCefBrowser.MyPanel -> return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
      else -> return LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
    }
  }

  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    // Without a session there is nothing to track the model against, so no binding is made.
    val session = adapter.session ?: run {
      logger.error("Could not bind, session is unavailable: $adapter")
      return null
    }

    val control = toBeModel(component, TrackOptions(backend = session, conversionContext = BeConversionContext.LUX), lifetime)
    // Painting suppression shares the model's lifetime, so local painting comes back when the
    // binding ends.
    suppressPainting(component, lifetime)

    return LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(control), getHostComponent(component))
  }

  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    when (component) {
      is EditorComponentImpl ->
        suppressEditorPainting(component.editor, lifetime)

      is LanguageConsoleImpl -> {
        // A language console has an output editor and a separate input editor, and both must be
        // silenced.
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }

      is ConsoleViewImpl ->
        suppressEditorPainting(component.editor as EditorImpl, lifetime)

      is JBCefBrowser.MyPanel ->
        // Browser panels keep painting.
        Unit

      else ->
        // Components marked as painted quickly are left as they are.
        if (!RemoteTransferUIManager.isPaintedQuickly(component)) {
          logger.warn("Did not implement painting suppression for $component")
        }
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // Painting is turned off now, but only if the lifetime is still alive. It is turned back on
    // when the lifetime terminates.
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }, { editor.suppressPainting(false) })
  }

  /**
   * For an editor, the editor's scroll pane is reported as the host rather than the inner content
   * component.
   */
  private fun getHostComponent(component: JComponent): JComponent =
    when (component) {
      is EditorComponentImpl -> component.editor.scrollPane
      else -> component
    }

  /**
   * Walks the owner chain recursively. A plain frame owned by a modal dialog gives true. A window
   * with no owner that is not a modal dialog gives false.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    return window.owner?.let { isWindowOrItsAncestorModal(it) } ?: false
  }
}
