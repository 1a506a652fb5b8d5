package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.util.messages.Topic

/** Told when the internal connection widget's delays are switched on or off. */
interface ConnectionConfigurationWidgetInternalListener {
  fun onStateChanged(state: Boolean)

  companion object {
    @JvmField
    val TOPIC: Topic<ConnectionConfigurationWidgetInternalListener> =
      Topic(ConnectionConfigurationWidgetInternalListener::class.java)
  }
}
