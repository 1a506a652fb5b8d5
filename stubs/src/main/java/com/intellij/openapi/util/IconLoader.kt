// Stand-in for the host platform's icon loader: the disabled form of an icon (painted half transparent).
package com.intellij.openapi.util

import java.awt.AlphaComposite
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import javax.swing.Icon

object IconLoader {
  @JvmStatic fun getDisabledIcon(icon: Icon): Icon = object : Icon {
    override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
      val g2 = g.create() as Graphics2D
      try {
        g2.composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f)
        icon.paintIcon(c, g2, x, y)
      }
      finally {
        g2.dispose()
      }
    }
    override fun getIconWidth(): Int = icon.iconWidth
    override fun getIconHeight(): Int = icon.iconHeight
  }
}
