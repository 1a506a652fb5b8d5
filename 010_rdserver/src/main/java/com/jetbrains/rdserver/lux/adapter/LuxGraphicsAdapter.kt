package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Window
import java.awt.image.BufferedImage

/**
 * Paints a host window for a client over [connection]: painting goes into a back buffer of the window's size;
 * each graphics handed out counts as a draw operation until the next flush sends them.
 */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val window: Window) {
  var backBuffer: BufferedImage? = newBuffer()
    private set
  private var pendingOperations = 0
  private var color: Color? = null
  private var background: Color? = null
  private var font: Font? = null
  var graphicsConfiguration: GraphicsConfiguration? = null
    private set
  /** How many flushes sent draw operations. */
  var flushes: Int = 0
    private set

  private fun newBuffer() = BufferedImage(maxOf(1, window.width), maxOf(1, window.height), BufferedImage.TYPE_INT_ARGB)

  @Synchronized
  fun createGraphics(): Graphics2D {
    val buffer = backBuffer?.takeIf { it.width == maxOf(1, window.width) && it.height == maxOf(1, window.height) }
                 ?: newBuffer().also { backBuffer = it }
    pendingOperations++
    return buffer.createGraphics().also { g ->
      color?.let { g.color = it }
      background?.let { g.background = it }
      font?.let { g.font = it }
    }
  }

  fun getFontMetrics(font: Font): FontMetrics = (backBuffer ?: newBuffer()).createGraphics().let { g ->
    try { g.getFontMetrics(font) } finally { g.dispose() }
  }

  fun setColor(c: Color) { color = c }
  fun setBackground(c: Color) { background = c }
  fun setFont(f: Font) { font = f }
  fun setGraphicsConfiguration(gc: GraphicsConfiguration) { graphicsConfiguration = gc }

  @Synchronized fun drawOperationsCollected(): Int = pendingOperations

  @Synchronized fun clear() { pendingOperations = 0 }

  @Synchronized
  fun flush() {
    if (pendingOperations == 0) return
    pendingOperations = 0
    flushes++
  }

  @Synchronized
  fun dispose() {
    backBuffer = null
    pendingOperations = 0
  }
}
