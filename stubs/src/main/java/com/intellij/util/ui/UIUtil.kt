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

  @JvmStatic fun isUnderDarcula(): Boolean = !com.intellij.ui.JBColor.isBright()
  @JvmStatic fun getListBackground(): Color = javax.swing.UIManager.getColor("List.background") ?: Color.WHITE
  @JvmStatic fun getListBackground(selected: Boolean, focused: Boolean): Color =
    if (selected) javax.swing.UIManager.getColor("List.selectionBackground") ?: Color(0x2F, 0x65, 0xCA) else getListBackground()
  @JvmStatic fun getListForeground(selected: Boolean, focused: Boolean): Color =
    (if (selected) javax.swing.UIManager.getColor("List.selectionForeground") else javax.swing.UIManager.getColor("List.foreground")) ?: Color.BLACK
  @JvmStatic fun getLabelDisabledForeground(): Color = javax.swing.UIManager.getColor("Label.disabledForeground") ?: Color.GRAY

  /** A CSS rule with the font's family and size and the text and link colours. */
  @JvmStatic fun getCssFontDeclaration(font: java.awt.Font, fgColor: Color?, linkColor: Color?, liImg: String?): String {
    fun hex(c: Color) = String.format("#%02x%02x%02x", c.red, c.green, c.blue)
    val sb = StringBuilder("<style>body, div, td, p {font-family:'").append(font.family).append("'; font-size:").append(font.size).append("pt;")
    if (fgColor != null) sb.append(" color:").append(hex(fgColor)).append(';')
    sb.append('}')
    if (linkColor != null) sb.append(" a {color:").append(hex(linkColor)).append(";}")
    return sb.append("</style>").toString()
  }
}
