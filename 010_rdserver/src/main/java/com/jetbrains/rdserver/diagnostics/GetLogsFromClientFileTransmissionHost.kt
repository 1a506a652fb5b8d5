package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService

/**
 * File transmission service of [session], used to get logs from the client.
 */
internal suspend fun getLogsFromClientFileTransmissionHost(session: ClientAppSession): FileTransmissionService {
  return FileTransmissionService.getInstance(session)
}
