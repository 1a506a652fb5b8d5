package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.Service
import com.intellij.util.application

/** Whether the internal connection widget's delays are switched on; each change is told on the listener's topic. */
@Service
class ConnectionConfigurationWidgetService {
  @Volatile
  var isEnabled: Boolean = false
    set(value) {
      if (field == value) return
      field = value
      application.messageBus.syncPublisher(ConnectionConfigurationWidgetInternalListener.TOPIC).onStateChanged(value)
    }
}
