// Stand-in for the host platform's request that the settings dialog update a page changed from outside.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.util.messages.Topic

fun interface ExternalUpdateRequest {
  fun requestUpdate(configurable: Configurable)

  companion object {
    @JvmField val TOPIC: Topic<ExternalUpdateRequest> = Topic("settings page updates", ExternalUpdateRequest::class.java)
  }
}
