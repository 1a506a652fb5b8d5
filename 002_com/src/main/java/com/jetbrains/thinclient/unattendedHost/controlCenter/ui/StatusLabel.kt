package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import javax.swing.Icon
import javax.swing.JLabel

/** The status part of the host label: an icon with a short text, hidden while there is neither. */
internal open class StatusLabel : JLabel() {
  init {
    isVisible = false
  }

  fun updateStatus(icon: Icon?, text: String?) {
    this.icon = icon
    this.text = text
    isVisible = icon != null || !text.isNullOrEmpty()
  }
}
