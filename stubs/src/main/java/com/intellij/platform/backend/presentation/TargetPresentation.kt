// Stand-in for the host platform's target presentation (com.intellij.platform.backend.presentation).
package com.intellij.platform.backend.presentation

import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import javax.swing.Icon

/**
 * Unlike the platform's interface, this stub has no builder, so each presentation must implement
 * every getter itself.
 */
interface TargetPresentation {
  fun getBackgroundColor(): Color?
  fun getIcon(): Icon?
  fun getPresentableText(): String
  fun getPresentableTextAttributes(): TextAttributes?
  fun getContainerText(): String?
  fun getContainerTextAttributes(): TextAttributes?
  fun getLocationText(): String?
  fun getLocationIcon(): Icon?
}
