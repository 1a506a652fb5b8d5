package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.UnattendedHostRemoteControlModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The thin client's side of an unattended host's control: the session with that host while there is one. */
class ThinClientUnattendedHostControlHost {
  val session: IProperty<ThinClientUnattendedHostSession?> = Property(null)

  companion object {
    @JvmStatic
    fun getInstance(): ThinClientUnattendedHostControlHost = service()
  }
}

/** A session with an unattended host, over its control [model]. */
class ThinClientUnattendedHostSession(val model: UnattendedHostRemoteControlModel)
