// Stand-in for the host platform's tool window decorator: the panel around a tool window's content, with an optional
// header component above it.
package com.intellij.toolWindow

import com.intellij.openapi.wm.impl.InternalDecorator
import java.awt.BorderLayout
import javax.swing.JComponent

open class InternalDecoratorImpl : InternalDecorator(BorderLayout()) {
  var headerComponent: JComponent? = null
    set(value) {
      field?.let { remove(it) }
      field = value
      if (value != null) add(value, BorderLayout.NORTH)
    }
}
