package com.jetbrains.thinclient.session

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

/** Keeps the client's protocol that the host's wires are joined to. */
@Service
internal class ClientProtocolProvider {
  val protocol: IProtocol = Protocol("Client")

  companion object {
    fun current(): ClientProtocolProvider = service()
  }
}
