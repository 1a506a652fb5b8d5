package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.rd.ide.model.BeBalloonSettings
import java.awt.Color
import javax.swing.JComponent

/** What a backend balloon shows a client: its content, title, fill colour and how it goes away. */
class RdBalloonSettings(
  val content: JComponent,
  private var title: String? = null,
  private val fillColor: Color? = null,
  private val hideOnClickOutside: Boolean = true,
  private val fadeoutTime: Long = 0,
) {
  fun setTitle(title: String?) {
    this.title = title
  }

  fun toBeModel(): BeBalloonSettings = BeBalloonSettings(title, fillColor?.let { it.rgb and 0xffffff }, hideOnClickOutside, fadeoutTime)
}
