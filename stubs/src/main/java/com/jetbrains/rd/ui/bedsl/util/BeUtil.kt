// Stand-in for the rd UI DSL's utilities: descaling of scaled pixel values and balloon positions.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.jetbrains.rd.ide.model.BePosition

class BeUtil {
  companion object {
    /** A scaled pixel value back in unscaled pixels (the stand-in host draws unscaled: the scale is 1). */
    @JvmStatic fun descale(value: Int): Int = value

    fun Balloon.Position?.toBePosition(): BePosition? = when (this) {
      Balloon.Position.above -> BePosition.Above
      Balloon.Position.below -> BePosition.Below
      Balloon.Position.atLeft -> BePosition.AtLeft
      Balloon.Position.atRight -> BePosition.AtRight
      null -> null
    }
  }
}
