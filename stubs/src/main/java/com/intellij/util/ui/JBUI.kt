// Stand-in for the host platform's UI metrics and theme colours.
package com.intellij.util.ui

import java.awt.Color

object JBUI {
  object CurrentTheme {
    object Validator {
      @JvmStatic fun warningBackgroundColor(): Color = Color(0xFF, 0xF8, 0xE1)
    }
  }
}
