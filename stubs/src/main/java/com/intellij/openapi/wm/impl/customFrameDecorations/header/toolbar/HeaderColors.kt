// Stand-in for the host platform's main toolbar header colours: a button's background by its pop state.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent

fun getHeaderBackgroundColor(component: JComponent, state: Int): Color? = when (state) {
  ActionButtonComponent.PUSHED -> component.background?.darker()
  ActionButtonComponent.POPPED -> component.background?.brighter()
  else -> null
}
