package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.extensions.ExtensionPointName

/** Adds data to a backend action's context, from the data the client's request brought. */
interface BackendActionDataProvider {
  fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot)

  companion object {
    @JvmField val EP_NAME: ExtensionPointName<BackendActionDataProvider> = ExtensionPointName("backendActionDataProvider")
  }
}
