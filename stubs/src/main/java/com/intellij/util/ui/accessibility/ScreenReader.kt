// Stand-in for the host platform's screen reader support switch (system property `javax.accessibility.screen_reader_present`).
package com.intellij.util.ui.accessibility

object ScreenReader {
  @JvmStatic fun isActive(): Boolean = java.lang.Boolean.getBoolean("javax.accessibility.screen_reader_present")
}
