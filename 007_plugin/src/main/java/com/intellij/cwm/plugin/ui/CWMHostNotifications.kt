package com.intellij.cwm.plugin.ui

object CWMHostNotifications {
  /** The ids of the balloons the host shows, as the statistics know them. */
  enum class DisplayId {
    USER_JOINED,
    USER_LEFT,
    FOLLOWING_REQUESTED,
    FOLLOWING_RETARGETED,
    FOLLOWING_STOPPED;

    val value: String get() = "cwm.host." + name.lowercase()
  }
}
