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

  @JvmStatic fun toAlpha(color: Color, alpha: Int): Color = Color(color.red, color.green, color.blue, alpha.coerceIn(0, 255))
}
