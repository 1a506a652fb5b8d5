@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // the display change events of java.desktop's graphics environment
package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.GraphicsEnvironment
import sun.awt.DisplayChangedListener
import sun.java2d.SunGraphicsEnvironment

/** Calls [listener] when the displays change (added, removed, rescaled), while the lifetime lasts. */
fun Lifetime.addDisplayChangeListener(listener: () -> Unit) {
  val environment = GraphicsEnvironment.getLocalGraphicsEnvironment() as? SunGraphicsEnvironment ?: return
  val displayListener = object : DisplayChangedListener {
    override fun displayChanged() = listener()
    override fun paletteChanged() {}
  }
  environment.addDisplayChangedListener(displayListener)
  onTermination { environment.removeDisplayChangedListener(displayListener) }
}
