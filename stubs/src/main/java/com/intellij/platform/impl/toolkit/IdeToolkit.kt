// Stand-in for the host platform's own AWT toolkit pieces used to host windows painted remotely: the keyboard
// focus peer (which window has the focus), the mouse info peer (which component is under the mouse) and the
// graphics environment (the client screens known to the host).
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.GraphicsConfiguration
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities

class IdeKeyboardFocusManagerPeer {
  @Volatile var currentFocusedWindow: Window? = null
    private set

  fun setCurrentFocusedWindow(window: Window?) { currentFocusedWindow = window }

  companion object {
    /** Moves the focus from [currentOwner] to [lightweightChild] of [window]; true when it was delivered. */
    @JvmStatic fun deliverFocus(currentOwner: Component?, lightweightChild: Component, window: Window, temporary: Boolean,
                                focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean {
      if (!SwingUtilities.isDescendingFrom(lightweightChild, window)) return false
      return lightweightChild.requestFocusInWindow(cause)
    }
  }
}

class IdeToolkit private constructor() {
  private val keyboardFocusManagerPeer = IdeKeyboardFocusManagerPeer()
  fun getKeyboardFocusManagerPeer(): IdeKeyboardFocusManagerPeer = keyboardFocusManagerPeer

  companion object {
    private val instance = IdeToolkit()
    @JvmStatic fun getInstance(): IdeToolkit = instance
  }
}

object IdeMouseInfoPeer {
  @Volatile private var underCursor: Component? = null

  /** Notes the component under the mouse after [event] in [window] (none once the mouse left it). */
  @JvmStatic fun processMouseEvent(event: MouseEvent, window: Window) {
    underCursor = if (event.id == MouseEvent.MOUSE_EXITED) null
    else SwingUtilities.convertPoint(event.component, event.point, window).let { SwingUtilities.getDeepestComponentAt(window, it.x, it.y) }
  }

  @JvmStatic fun getComponentUnderCursor(): Component? = underCursor
}

class IdeGraphicsEnvironment private constructor() {
  private val configurations = CopyOnWriteArrayList<GraphicsConfiguration>()

  /** A client screen became known. */
  fun addConfiguration(configuration: GraphicsConfiguration) { configurations += configuration }
  fun removeConfiguration(configuration: GraphicsConfiguration) { configurations -= configuration }

  /** The screen that holds most of [bounds], or null when none overlaps it. */
  fun findGraphicsConfigurationFor(bounds: Rectangle): GraphicsConfiguration? =
    configurations.map { it to it.bounds.intersection(bounds) }
      .filter { !it.second.isEmpty }
      .maxByOrNull { it.second.width.toLong() * it.second.height }?.first

  companion object {
    private val instance = IdeGraphicsEnvironment()
    @JvmStatic fun getInstance(): IdeGraphicsEnvironment = instance
  }
}
