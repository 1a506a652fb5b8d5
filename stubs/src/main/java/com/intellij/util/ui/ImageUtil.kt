// Stand-in for the host platform's image utilities.
package com.intellij.util.ui

import java.awt.GraphicsConfiguration
import java.awt.image.BufferedImage

object ImageUtil {
  /** A new image of the given size and type (the stand-in host draws at scale 1 on every configuration). */
  @JvmStatic fun createImage(gc: GraphicsConfiguration?, width: Int, height: Int, type: Int): BufferedImage =
    BufferedImage(maxOf(1, width), maxOf(1, height), type)
}
