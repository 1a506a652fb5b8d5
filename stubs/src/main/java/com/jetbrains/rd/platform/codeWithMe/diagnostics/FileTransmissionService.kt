// Stand-in for the host platform's file transmission service of a client session (sends files such as logs).
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession

open class FileTransmissionService {
  companion object {
    @JvmStatic fun getInstance(session: ClientAppSession): FileTransmissionService =
      session.getService(FileTransmissionService::class.java)
  }
}
