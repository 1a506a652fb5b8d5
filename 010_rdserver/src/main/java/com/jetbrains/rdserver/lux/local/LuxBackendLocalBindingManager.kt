/*
 * Walks a host window's component tree depth-first and offers each Swing component to the
 * registered binders in order. The first binder that accepts a component binds it, and the walk
 * then skips that component's children.
 */
package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent

/** Finds the components of a bound host window that a local binder accepts, and adds their client models. */
object LuxBackendLocalBindingManager {
  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    val binders = LuxBackendLocalBinder.EP_NAME.extensionList
    // With no binders registered, the tree is not walked at all.
    if (binders.isEmpty()) return
    visit(adapter.window, lifetime, adapter, binders)
  }

  private fun visit(component: Component, lifetime: Lifetime, adapter: LuxComponentAdapter, binders: List<LuxBackendLocalBinder>) {
    if (component is JComponent) {
      for (binder in binders) {
        if (binder.accept(component, adapter) == LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE) {
          // If bind returns null for an accepted component, nothing is added, but its subtree is
          // still skipped.
          binder.bind(lifetime, component, adapter)?.let { adapter.addLocalComponent(lifetime, it.model) }
          return
        }
      }
    }
    if (component is Container) component.components.forEach { visit(it, lifetime, adapter, binders) }
  }
}
