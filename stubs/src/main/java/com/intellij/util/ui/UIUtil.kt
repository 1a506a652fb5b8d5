// Stand-in for the host platform's Swing helpers: component tree traversal, recursive layout and colour alpha.
package com.intellij.util.ui

import com.intellij.util.containers.JBIterable
import java.awt.Color
import java.awt.Component
import java.awt.Container

object UIUtil {
  /** Walks a component tree. */
  class ComponentTraverser(private val root: Component) {
    fun preOrderDfsTraversal(): JBIterable<Component> = JBIterable(Iterable {
      iterator {
        val stack = ArrayDeque<Component>()
        stack.addLast(root)
        while (stack.isNotEmpty()) {
          val c = stack.removeLast()
          yield(c)
          if (c is Container) c.components.reversed().forEach { stack.addLast(it) }
        }
      }
    })
  }

  @JvmStatic fun uiTraverser(root: Component): ComponentTraverser = ComponentTraverser(root)

  @JvmStatic fun layoutRecursively(component: Component) {
    if (component !is Container) return
    component.doLayout()
    component.components.forEach { layoutRecursively(it) }
  }

  /** The character that marks the next one as the mnemonic in a text. */
  const val MNEMONIC: Char = 0x1B.toChar()
  private const val SHOWING_KEY = "UIUtil.markAsShowing"
  private const val FOSTER_PARENT_KEY = "UIUtil.fosterParent"

  /** Where the mnemonic character stands in the text once the mark is removed, or -1. */
  @JvmStatic fun getDisplayMnemonicIndex(text: String): Int = text.indexOf(MNEMONIC)

  @JvmStatic fun removeMnemonic(text: String): String = text.replace(MNEMONIC.toString(), "")

  /** Marks a component as shown somewhere other than its own window (or clears the mark). */
  @JvmStatic fun markAsShowing(component: javax.swing.JComponent, value: Boolean) =
    component.putClientProperty(SHOWING_KEY, if (value) true else null)

  @JvmStatic fun isMarkedAsShowing(component: javax.swing.JComponent): Boolean = component.getClientProperty(SHOWING_KEY) == true

  /** Keeps the component that stands in as the parent of a component shown without one. */
  @JvmStatic fun setFosterParent(component: javax.swing.JComponent, parent: Component?) =
    component.putClientProperty(FOSTER_PARENT_KEY, parent)

  /** The font itself when it shows CJK text, else the logical dialog font (which falls back over all scripts) in its style and size. */
  @JvmStatic fun getFontWithFallback(font: java.awt.Font): java.awt.Font =
    if (font.canDisplay(0x4E00)) font else java.awt.Font(java.awt.Font.DIALOG, font.style, 1).deriveFont(font.size2D)

  @JvmStatic fun invokeLaterIfNeeded(runnable: Runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run() else javax.swing.SwingUtilities.invokeLater(runnable)
  }

  @JvmStatic fun toAlpha(color: Color, alpha: Int): Color = Color(color.red, color.green, color.blue, alpha.coerceIn(0, 255))
}
